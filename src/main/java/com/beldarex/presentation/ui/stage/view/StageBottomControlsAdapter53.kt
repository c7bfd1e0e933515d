/*
 * Same tinting as StageBottomControlsAdapter48: each color string is parsed with toColor and
 * applied to the holder's container line unchanged.
 */
package com.beldarex.presentation.ui.stage.view

import com.beldarex.presentation.ui.base.state.Event
import com.beldarex.presentation.ui.base.view.toColor

class StageBottomControlsAdapter53(
    private val holder: StageBottomControlsAdapter.StageBottomControlsViewHolder
) : Event.Listener<String> {
    override fun onChanged(value: String) {
        holder.colorContainerLine.setTint((value as String).toColor())
    }
}
