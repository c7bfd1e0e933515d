package theme

import dm.TranscriptColors
import dm.TranscriptDimens

/**
 * Colours and sizes that the transcript list reads through the app's theme: the transcript
 * screen's values (light text on black).
 */
object AppTheme {
    val colors = TranscriptColors
    val dimens = TranscriptDimens
}
