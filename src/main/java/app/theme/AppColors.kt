package app.theme

import androidx.compose.ui.graphics.Color

/**
 * Fixed colours of the video screen's notices.
 */
object AppColors {
    val INFO_BACKGROUND = Color(0xFFEAF6FC)
}
