package theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** Colours of the transcript screen's player controls. */
object PlayerColors {
    val textColor = Color.White
    val separatorColor = Color(0xB3FFFFFF)
    val shadowColor = Color(0x66000000)
    val trackColor = Color(0x4DFFFFFF)
    val trackInactiveColor = Color(0x99FFFFFF)
}

/** Sizes of the transcript screen's player controls. */
object PlayerDimens {
    val controlsHorizontalPadding = 16.dp
    val controlsBottomPadding = 12.dp
    val thumbSize = 16.dp
    val trackHeight = 4.dp
    val loaderSize = 48.dp
    val timeTextSize = 12.sp
}
