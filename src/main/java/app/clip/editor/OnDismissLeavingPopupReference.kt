/*
 * Adapts the view model's onDismissLeavingPopup into a no-argument callback that forwards each
 * invoke.
 */
package app.clip.editor

import zalvalix.ZalvalixViewModel

internal class OnDismissLeavingPopupReference(
    private val receiver: ZalvalixViewModel,
) : () -> Unit {
    override fun invoke() {
        receiver.onDismissLeavingPopup()
    }
}
