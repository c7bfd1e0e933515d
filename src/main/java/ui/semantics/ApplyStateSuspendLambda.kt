/*
 * Pointer-input block that detects taps and presses, ignoring both when enabled was false at
 * construction. Presses go to handlePressInteraction along with the delay predicate state. Taps
 * read onClick.value at tap time, so the latest lambda runs without restarting detection.
 */
package ui.semantics

import androidx.compose.foundation.gestures.detectTapAndPress
import androidx.compose.foundation.handlePressInteraction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.input.pointer.PointerInputScope

internal class ApplyStateSuspendLambda(
    private val enabled: Boolean,
    private val interactionSource: MutableInteractionSource,
    private val pressedInteraction: MutableState<PressInteraction.Press?>,
    private val delayPressInteraction: State<() -> Boolean>,
    private val onClick: State<() -> Unit>,
) : suspend (PointerInputScope) -> Unit {
    override suspend operator fun invoke(scope: PointerInputScope) {
        scope.detectTapAndPress(
            onPress = { offset ->
                if (enabled) {
                    handlePressInteraction(offset, interactionSource, pressedInteraction, delayPressInteraction)
                }
            },
            onTap = {
                if (enabled) {
                    onClick.value.invoke()
                }
            },
        )
    }
}
