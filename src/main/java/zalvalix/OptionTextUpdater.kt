/*
 * Callback that writes each received string into the wrapped Compose state.
 */
package zalvalix

import androidx.compose.runtime.MutableState

private class OptionTextUpdater(val state: MutableState<String>) : (String) -> Unit {
    override fun invoke(value: String) {
        state.value = value
    }
}
