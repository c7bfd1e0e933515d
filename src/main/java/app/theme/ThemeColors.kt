package app.theme

import androidx.compose.ui.graphics.Color

/**
 * Colours of the app's themed compose content (ThemedContent and the screens drawn in it).
 */
object ThemeColors {
    val primary = Color(0xFF00ADEF)
    val secondary = Color(0xFF1A2E3B)
    val content = Color(0xFF1A2E3B)
    val background = Color(0xFFF2F5F7)
    val text = Color(0xFF1A2E3B)
    val textColor = Color(0xFF1A2E3B)
    val cardBorder = Color(0xFFE3E8ED)
}
