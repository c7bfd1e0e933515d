/*
 * Removes the script at the given index from the view model's store state and resets the selection
 * to 0, all in one update.
 */
package app.clip.editor

import com.valrebex.create.capture.presentation.zalvalix.script.ScriptFragment
import kotlinx.coroutines.flow.update

class RemoveScriptItemLambda(
    private val scriptFragment: ScriptFragment,
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        scriptFragment.viewModel.store.state.update {
            it.copy(
                scripts =
                    it.scripts.toMutableList().apply {
                        // index must lie in 0 until scripts.size, or removeAt throws. The edit
                        // goes to a fresh copy, so the block can be rerun by update without
                        // touching the old list.
                        removeAt(index)
                    },
                selectedIndex = 0,
            )
        }
    }
}
