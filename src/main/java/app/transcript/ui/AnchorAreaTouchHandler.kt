/*
 * Feeds AnchorArea values from a TextSelectView to a callback in two stages, tracked by shared
 * MutableState flags. The first element rect found sets the anchor. A rect of an element with more
 * than one character sets done, and after that every call returns early.
 */
package app.transcript.ui

import com.beldarex.valvono.mappers.mapAnchorArea
import com.beldarex.valvono.model.AnchorArea
import androidx.compose.runtime.MutableState
import app.selection.TextSelectView

class AnchorAreaTouchHandler(
    private val isDone: MutableState<Boolean>,
    private val isAnchored: MutableState<Boolean>,
    private val onAreaSelected: (AnchorArea) -> Unit
) : (TextSelectView) -> Unit {

    override fun invoke(textSelectView: TextSelectView) {
        if (isDone.value) return

        if (!isAnchored.value) {
            textSelectView.findRectOfElement { true }?.also { anchorRect ->
                isAnchored.value = true
                onAreaSelected(anchorRect.mapAnchorArea())
            }
        }

        // This check also runs right after anchoring, so one call can report both areas.
        textSelectView.findRectOfElement { it.text.length > 1 }?.also { doneRect ->
            isDone.value = true
            onAreaSelected(doneRect.mapAnchorArea())
        }
    }
}
