package theme

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Sizes of the recorded-clips list on the capture screen.
 */
class ClipListDimens(
    val itemSize: Dp = 64.dp,
    val thumbnailSize: Dp = 56.dp,
    val cornerRadius: Dp = 8.dp,
    val removeIconSize: Dp = 20.dp,
)

fun appDimens(): ClipListDimens = ClipListDimens()
