package theme

import androidx.compose.runtime.Composable
import com.beldarex.presentation.ui.base.compose.AppTheme

/**
 * Theme of the capture screens (camera and clip previews): the app's compose theme around the
 * content.
 */
@Composable
fun CaptureTheme(content: @Composable () -> Unit) {
    AppTheme(content)
}
