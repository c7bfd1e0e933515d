/*
 * Sets the shared boolean state to true before calling onConfirm, so onConfirm already sees the
 * true value.
 */
package app.clip.editor

import androidx.compose.runtime.MutableState

class SetTrueAndInvokeLambda(
    private val visibleState: MutableState<Boolean>,
    private val onConfirm: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        visibleState.value = true
        onConfirm()
    }
}
