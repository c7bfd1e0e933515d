package app.theme

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Spacing of the capture countdown.
 */
class CountdownSpacing(
    val smallSpacing: Dp = 8.dp,
    val largeSpacing: Dp = 32.dp,
    val iconEndPadding: Dp = 8.dp,
)
