/*
 * A tap callback that sets the shared flag to true on every tap and ignores where the tap landed.
 */
package app.transcript.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset

class AutoShowCallback(
    private val autoShowControls: MutableState<Boolean>
) : (Offset) -> Unit {
    override fun invoke(offset: Offset) {
        autoShowControls.value = true
    }
}
