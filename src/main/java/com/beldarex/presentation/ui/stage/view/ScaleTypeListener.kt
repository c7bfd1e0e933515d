/*
 * Turns a MediaScaleType event into controlItem's enabled state and tint, then has the adapter
 * redraw the holder.
 */
package com.beldarex.presentation.ui.stage.view

import com.beldarex.presentation.ui.base.state.Event
import com.beldarex.presentation.ui.base.view.toColor
import com.beldarex.presentation.ui.stage.view.StageBottomControlsAdapter.StageBottomControlsViewHolder
import com.beldarex.presentation.ui.stage.view.sticker.MediaScaleType
import com.beldarex.presentation.ui.stage.viewmodel.VideoStickerUIModel

class ScaleTypeListener(
    private val controlItem: StageBottomControlsItem,
    private val holder: StageBottomControlsViewHolder,
    private val adapter: StageBottomControlsAdapter
) : Event.Listener<MediaScaleType> {

    override fun onChanged(value: MediaScaleType) {
        // FILL disables the control, and every other scale type enables it.
        controlItem.disabled = (value as MediaScaleType) == MediaScaleType.FILL
        if (!controlItem.disabled) {
            // If the sticker isn't a VideoStickerUIModel or has no bgColor, null is passed to
            // setTint.
            holder.colorContainerLine.setTint((controlItem.sticker as? VideoStickerUIModel)?.bgColor?.toColor())
        }
        adapter.handleEnabledState(controlItem, holder)
    }
}
