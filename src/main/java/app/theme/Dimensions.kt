package app.theme

import androidx.compose.ui.unit.dp

/**
 * Spacing of the video screen's notices.
 */
object Dimensions {
    val PRIMARY = 16.dp
    val HALF = 8.dp
    val DIVIDER_THICKNESS = 1.dp
}
