package app.theme

import androidx.compose.ui.graphics.Color

/**
 * Colours of the themed compose screens (ThemedContent's palette, info message, home menu cards).
 */
object ThemeColors {
    val primary = Color(0xFF00ADEF)
    val secondary = Color(0xFF00ADEF)
    val content = Color(0xFF1A2E3B)
    val background = Color(0xFFEAF6FC)
    val text = Color(0xFF1A2E3B)
    val textColor = Color(0xFF1A2E3B)
    val cardBorder = Color(0xFFE3E8ED)
    val secondaryText = Color(0xFF6F7E8A)
}
