/*
 * Copies the current ModifierLocalScrollableContainer value into the held state each time modifier
 * locals update, so readers of that state see whether this node is inside a scrollable container.
 */
package ui.semantics

import androidx.compose.foundation.gestures.ModifierLocalScrollableContainer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.modifier.ModifierLocalConsumer
import androidx.compose.ui.modifier.ModifierLocalReadScope

internal class FocusStateModifier(
    private val stateHolder: MutableState<Boolean>,
) : ModifierLocalConsumer {

    override fun onModifierLocalsUpdated(scope: ModifierLocalReadScope) {
        with(scope) {
            stateHolder.value = ModifierLocalScrollableContainer.current
        }
    }
}
