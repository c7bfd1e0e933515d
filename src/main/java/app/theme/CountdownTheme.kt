package app.theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Colours and sizes of the capture screen's missing-permission content.
 */
object CountdownTheme {
    val colors = Colors()
    val dimensions = Dimensions()

    class Colors(
        val background: Color = Color.Black,
        val imageBackground: Color = Color(0xFF2C2C2E),
        val text: Color = CountdownColors.text
    )

    class Dimensions(
        val iconPadding: Dp = 8.dp,
        val textPadding: Dp = 24.dp,
        val textSize: TextUnit = 18.sp
    )
}
