package app.typography

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/**
 * Font sizes of the capture screens.
 */
data class FontSizes(
    val button: TextUnit = 16.sp,
    val timer: TextUnit = 14.sp,
)

val LocalFontSizes = staticCompositionLocalOf { FontSizes() }
