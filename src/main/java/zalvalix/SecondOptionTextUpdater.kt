/*
 * Holds a private callback that stores each received string in its wrapped Compose state.
 */
package zalvalix

import androidx.compose.runtime.MutableState

object SecondOptionTextUpdater {
    private class Inline(val state: MutableState<String>) : (String) -> Unit {
        override fun invoke(value: String) {
            state.value = value
        }
    }
}
