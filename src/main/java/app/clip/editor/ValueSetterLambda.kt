/*
 * Event callback that copies each BooleanEvent's isSet() result into the shared mutable state.
 */
package app.clip.editor

import events.BooleanEvent
import runtime.MutableState2

class ValueSetterLambda(
    val state: MutableState2<Boolean>,
) : (BooleanEvent)->Unit {
    override fun invoke(value: BooleanEvent) {
        state.value = value.isSet()
    }
}
