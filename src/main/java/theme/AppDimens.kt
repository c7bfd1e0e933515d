package theme

import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Sizes of the circular progress indicator.
 */
object AppDimens {
    val progressSize = 48.dp
    val progressStrokeWidth = 4.dp
    val progressTextSize = 12.sp
}
