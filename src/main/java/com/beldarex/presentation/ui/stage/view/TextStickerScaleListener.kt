/*
 * Formats each scale value from the event as text sticker scale text, stores it on the control
 * item and shows it in the holder's dynamic text view.
 */
package com.beldarex.presentation.ui.stage.view

import com.beldarex.presentation.ui.base.state.Event

class TextStickerScaleListener(
    private val controlItem: StageBottomControlsItem,
    private val holder: StageBottomControlsAdapter.StageBottomControlsViewHolder
) : Event.Listener<Double> {

    override fun onChanged(data: Double) {
        val scale = (data as Number).toDouble()
        controlItem.dynamicText = scale.toProperTextStickerScale()
        holder.dynamicText.text = controlItem.dynamicText
    }
}
