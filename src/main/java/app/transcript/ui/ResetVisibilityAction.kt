/*
 * Sets the visibility flag to false and expanded to true in one action.
 */
package app.transcript.ui

import r1.MutableState

class ResetVisibilityAction(
    val visibility: MutableState<Boolean>,
    val expanded: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        visibility.value = false
        expanded.value = true
    }
}
