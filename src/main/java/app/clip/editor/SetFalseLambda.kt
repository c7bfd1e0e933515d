/*
 * Sets the shared boolean state to false each time it is invoked.
 */
package app.clip.editor

import androidx.compose.runtime.MutableState

class SetFalseLambda(
    private val visibleState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        visibleState.value = false
    }
}
