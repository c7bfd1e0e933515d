package graphics

import androidx.compose.ui.graphics.Color

/**
 * Text colours of the primary (filled) and secondary (light) buttons.
 */
object Color2 {
    val primaryButtonText = Color.White
    val secondaryButtonText = Color(0xFF1A2E3B)
}
