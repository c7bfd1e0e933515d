package com.beldarex.presentation.ui.stage.view

import com.beldarex.presentation.ui.base.state.Event
import com.beldarex.presentation.ui.base.view.toColor

class StageBottomControlsAdapter48(
    private val holder: StageBottomControlsAdapter.StageBottomControlsViewHolder
) : Event.Listener {
    /**
     * Expects a colour string; any other value fails the cast.
     */
    override fun onChanged(value: Any?) {
        // Tints the colour line with the received colour, without alpha.
        setTint(holder.colorContainerLine, (value as String).toColor())
    }
}
