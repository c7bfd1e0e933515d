/*
 * On each String event value, converts it with toColor and tints the holder's colorContainerLine,
 * keeping that control's color strip in step with the event.
 */
package com.beldarex.presentation.ui.stage.view

import com.beldarex.presentation.ui.base.state.Event
import com.beldarex.presentation.ui.base.view.toColor

internal class ColorTintListener(
    private val holder: StageBottomControlsAdapter.StageBottomControlsViewHolder
) : Event.Listener<String> {
    override fun onChanged(value: String) {
        val color = value as String
        holder.colorContainerLine.setTint(color.toColor())
    }
}
