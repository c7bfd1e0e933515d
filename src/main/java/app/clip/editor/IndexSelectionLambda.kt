/*
 * Handles a selected index by calling onIndexChanged first and then writing the index into the
 * shared state.
 */
package app.clip.editor

import androidx.compose.runtime.MutableState

class IndexSelectionLambda(
    private val indexState: MutableState<Int>,
    private val onIndexChanged: () -> Unit,
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        // This runs before the write, so the callback still sees the previous value in indexState.
        onIndexChanged()
        indexState.value = index
    }
}
