package app.clip.editor

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit

/**
 * Sizes of the script screen, provided by AppTheme through DimensLocal.
 */
data class AppDimens(
    val contentPadding: PaddingValues,
    val itemSpacing: Arrangement.Vertical,
    val rowVerticalPadding: Dp,
    val titleTextSize: TextUnit,
    val scriptTextSize: TextUnit,
    val scriptLineHeight: TextUnit,
    val scriptLetterSpacing: TextUnit,
    val bottomPadding: Dp,
    val clearButtonSize: Dp,
)
