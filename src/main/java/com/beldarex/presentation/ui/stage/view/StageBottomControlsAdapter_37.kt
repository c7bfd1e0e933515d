/*
 * On each String event, this listener converts the value with toColor and uses the result as the
 * tint of the holder's color container line.
 */
package com.beldarex.presentation.ui.stage.view

import com.beldarex.presentation.ui.base.state.Event
import com.beldarex.presentation.ui.base.view.toColor

class StageBottomControlsAdapter_37(
    private val holder: StageBottomControlsAdapter.StageBottomControlsViewHolder,
) : Event.Listener<String> {
    override fun onChanged(value: String) {
        holder.colorContainerLine.setTint(value.toColor())
    }
}
