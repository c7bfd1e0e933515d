/*
 * Function object that writes the given index into selectedIndex of model.store's state flow and
 * leaves every other field unchanged.
 */
package zalvalix

import kotlinx.coroutines.flow.update

internal class SelectedScriptFunction(private val model: ZalvalixViewModel) : (Int) -> Unit {
    override fun invoke(index: Int) {
        model.store.state.update {
            it.copy(selectedIndex = index)
        }
    }
}
