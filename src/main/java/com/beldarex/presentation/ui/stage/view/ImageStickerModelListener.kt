/*
 * On each scale event, formats the sticker UI model's current scale, not the event value, stores
 * it as the control item's dynamic text and shows it in the holder's text view.
 */
package com.beldarex.presentation.ui.stage.view

import com.beldarex.presentation.ui.base.state.Event
import com.beldarex.presentation.ui.stage.viewmodel.ImageStickerStickerUIModel

class ImageStickerModelListener(
    private val controlItem: StageBottomControlsItem,
    private val stickerUIModel: ImageStickerStickerUIModel,
    private val holder: StageBottomControlsAdapter.StageBottomControlsViewHolder
) : Event.Listener<Double> {

    override fun onChanged(data: Double) {
        (data as Number).toDouble()
        controlItem.dynamicText = stickerUIModel.scale.toProperImageStickerScale()
        holder.dynamicText.text = controlItem.dynamicText
    }
}
