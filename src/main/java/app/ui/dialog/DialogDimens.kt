package app.ui.dialog

import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Sizes shared by the Compose info dialogs (close button, title, description, action button).
 */
object DialogDimens {
    val buttonPadding = 14.dp
    val closeButtonPadding = 16.dp
    val descriptionTextSize = 16.sp
    val textHorizontal = 32.dp
    val descriptionTop = 12.dp

    object Title {
        val top = 24.dp
    }

    object Button {
        val horizontal = 32.dp
        val top = 32.dp
    }
}
