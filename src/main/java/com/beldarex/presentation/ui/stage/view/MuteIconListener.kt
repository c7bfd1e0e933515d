/*
 * Turns a mute flag into the control item's type and icon. True sets VOLUME_OFF with the muted
 * drawable, and false sets VOLUME_ON with the normal volume drawable.
 */
package com.beldarex.presentation.ui.stage.view

import com.beldarex.presentation.R
import com.beldarex.presentation.ui.base.state.Event

class MuteIconListener(
    private val controlItem: StageBottomControlsItem,
    private val holder: StageBottomControlsAdapter.StageBottomControlsViewHolder,
) : Event.Listener<Boolean> {
    override fun onChanged(value: Boolean) {
        if (value) {
            // The item's type is set together with the image, so the model and the drawn icon
            // agree after every change.
            controlItem.type = StageBottomControlsType.VOLUME_OFF
            holder.icon.setImageResource(R.drawable.ic_volume_off)
        } else {
            controlItem.type = StageBottomControlsType.VOLUME_ON
            holder.icon.setImageResource(R.drawable.ic_volume)
        }
    }
}
