/*
 * Formats each scale value from the event as image sticker text, saves it on the control item and
 * writes it to the holder's dynamic text view.
 */
package com.beldarex.presentation.ui.stage.view

import com.beldarex.presentation.ui.base.state.Event

class ImageStickerScaleListener(
    private val controlItem: StageBottomControlsItem,
    private val holder: StageBottomControlsAdapter.StageBottomControlsViewHolder
) : Event.Listener<Double> {

    override fun onChanged(data: Double) {
        val scale = (data as Number).toDouble()
        controlItem.dynamicText = scale.toProperImageStickerScale()
        holder.dynamicText.text = controlItem.dynamicText
    }
}
