/*
 * Bundles the layout and text measurements for the script list, its item headers and bodies, and
 * the space around the add-clip button. It is an immutable value whose equality comes from the
 * data class.
 */
package app.clip.editor

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit

data class ScriptDimens(
    val listPadding: PaddingValues,
    val listVerticalArrangement: Arrangement.Vertical,
    val listItemHeaderVerticalSpacing: Dp,
    val itemHeaderFontSize: TextUnit,
    val itemBodyFontSize: TextUnit,
    val itemBodyLineHeight: TextUnit,
    val itemBodyLetterSpacing: TextUnit,
    val addClipButtonTopSpace: Dp,
    val addClipButtonBottomSpace: Dp,
)
