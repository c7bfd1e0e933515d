/*
 * Adapts the view model's onConfirmLeaving into a no-argument callback that forwards each invoke.
 */
package app.clip.editor

import zalvalix.ZalvalixViewModel

internal class OnConfirmLeavingReference(
    private val receiver: ZalvalixViewModel,
) : () -> Unit {
    override fun invoke() {
        receiver.onConfirmLeaving()
    }
}
