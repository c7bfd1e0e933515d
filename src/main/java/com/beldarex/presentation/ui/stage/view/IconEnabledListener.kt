/*
 * Applies a Boolean event to controlItem.disabled and asks the adapter to redraw the holder's
 * enabled state.
 */
package com.beldarex.presentation.ui.stage.view

import com.beldarex.presentation.ui.base.state.Event
import com.beldarex.presentation.ui.stage.view.StageBottomControlsAdapter.StageBottomControlsViewHolder

class IconEnabledListener(
    private val controlItem: StageBottomControlsItem,
    private val adapter: StageBottomControlsAdapter,
    private val holder: StageBottomControlsViewHolder
) : Event.Listener<Boolean> {

    override fun onChanged(value: Boolean) {
        // Equal values are skipped, so repeated events don't re-run handleEnabledState; true means
        // disabled.
        if ((value as Boolean) != controlItem.disabled) {
            controlItem.disabled = value
            adapter.handleEnabledState(controlItem, holder)
        }
    }
}
