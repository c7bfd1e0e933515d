package app.theme

import androidx.compose.ui.graphics.Color

/**
 * Colours of the capture countdown, the record button and the missing-permission screen.
 */
object CountdownColors {
    val primary = Color(0xFF00ADEF)
    val secondary = Color(0xFFFF3B30)
    val circleFill = Color(0x99000000)
    val arrowTint = Color.White
    val icon = Color.White
    val text = Color.White
}
