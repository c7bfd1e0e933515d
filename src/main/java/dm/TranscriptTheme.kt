package dm

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** Colours and sizes of the transcript screen (light text on black). */
object TranscriptTheme {
    val colors = TranscriptColors
    val dimens = TranscriptDimens
}

object TranscriptColors {
    val textPrimary = Color.White
    val textColor = Color.White
    val textColor_100 = Color(0xFFB8C4CC)
    val background_500 = Color(0xFFE3E8ED)
    val deletedWordsBackground = Color(0xFF23313B)
    val switchThumb = Color.White
    val textHighlightColor = Color(0x6600ADEF)
}

object TranscriptDimens {
    val topBarHeight = 56.dp
    val topBarStartPadding = 8.dp
    val topBarTopPadding = 8.dp
    val topBarEndPadding = 16.dp
    val closeButtonSize = 40.dp
    val deletedWordsRowPadding = 0.dp
    val deletedWordsHorizontalPadding = 16.dp
    val deletedWordsVerticalPadding = 8.dp
    val deletedWordsTextStartPadding = 4.dp
    val deletedWordsFontSize = 14.sp
    val titleVerticalPadding = 8.dp
    val titleFontSize = 20.sp
    val spacing_m = 16.dp
    val h4 = 20.sp
    val body1 = 14.sp
    val transcript_no_speech_message_padding = 24.dp
    val transcriptTextLineSpacing = 6.dp
    val transcriptTextPaddingHorizontal = 8.dp
    val transcriptTextSize = 18.sp
    val clipTitleTextSize = 14.sp
    val dropdownMenuWidth = 180.dp
}
