package app.transcript.ui

import com.beldarex.valvono.mappers.mapAnchorArea
import com.beldarex.valvono.model.AnchorArea
import runtime.MutableState2
import app.selection.TextSelectView

/**
 * Reports at most two areas: first an anchor, then a done area, each once.
 */
class AnchorAreaTouchHandler(
    private val isDone: MutableState2<Boolean>,
    private val isAnchored: MutableState2<Boolean>,
    private val onAreaSelected: (AnchorArea) -> Unit
) : (TextSelectView) -> Unit {

    override fun invoke(textSelectView: TextSelectView) {
        // After the done area has been reported, further calls do nothing.
        if (isDone.getValue()) return

        if (!isAnchored.getValue()) {
            // Any element matches here, so the first found rect becomes the anchor.
            textSelectView.findRectOfElement { true }?.also { anchorRect ->
                isAnchored.setValue(true)
                onAreaSelected(anchorRect.mapAnchorArea())
            }
        }

        // Checked on every call, including the one that just set the anchor, so both areas can be
        // reported in one call.
        textSelectView.findRectOfElement { it.text.length > 1 }?.also { doneRect ->
            isDone.setValue(true)
            onAreaSelected(doneRect.mapAnchorArea())
        }
    }
}
