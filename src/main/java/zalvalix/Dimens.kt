package zalvalix

import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Sizes of the teleprompter screen's side panel and script picker.
 */
class Dimens {
    val panelSpacing = 24.dp
    val buttonSpacing = 4.dp
    val labelFontSize = 12.sp
    val topPadding = 48.dp
    val endPadding = 16.dp
}
