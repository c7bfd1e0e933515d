package theme

import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Shared sizes of the compose screens (paddings, buttons, list items, text sizes).
 */
object Dimens {
    val spacing = 8.dp
    val itemSpacing = 8.dp
    val smallPadding = 4.dp
    val horizontalPadding = 16.dp
    val verticalPadding = 12.dp
    val innerPadding = 12.dp
    val textPadding = 8.dp
    val horizontalTextPadding = 16.dp
    val verticalTextPadding = 4.dp
    val headerVerticalPadding = 16.dp
    val bottomPadding = 16.dp
    val itemPadding = 16.dp
    val iconTextSpacing = 16.dp
    val cornerRadius = 8.dp
    val buttonSize = 48.dp
    val logoSize = 40.dp
    val thumbnailSize = 56.dp
    val thumbnailCornerRadius = 4.dp
    val closeIconSize = 40.dp
    val progressHeight = 4.dp
    val progressWidth = 200.dp
    val dividerThickness = 1.dp

    val textSize = 16.sp
    val titleTextSize = 20.sp
    val descriptionTextSize = 14.sp
    val statusTextSize = 12.sp
    val smallTextSize = 12.sp
}
