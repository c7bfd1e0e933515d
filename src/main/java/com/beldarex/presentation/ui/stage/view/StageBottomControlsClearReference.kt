/*
 * Wraps clearing the adapter's list as a no-argument function for callers that expect one.
 */
package com.beldarex.presentation.ui.stage.view

// Reference to StageBottomControlsAdapter::clearList.
internal class StageBottomControlsClearReference(val receiver: StageBottomControlsAdapter) : () -> Unit {
    override fun invoke() = receiver.clearList()
}
