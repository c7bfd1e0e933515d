/*
 * Formats a changed Double with toProperTextStickerScale, stores the result in
 * controlItem.dynamicText and copies the same text into the holder's dynamicText view, so the
 * model and the view show the same value.
 */
package com.beldarex.presentation.ui.stage.view

import com.beldarex.presentation.ui.base.state.Event
import com.beldarex.presentation.ui.stage.view.StageBottomControlsAdapter.StageBottomControlsViewHolder

class DynamicTextListener(
    private val controlItem: StageBottomControlsItem,
    private val holder: StageBottomControlsViewHolder
) : Event.Listener<Double> {

    override fun onChanged(value: Double) {
        controlItem.dynamicText = (value as Number).toDouble().toProperTextStickerScale()
        holder.dynamicText.text = controlItem.dynamicText
    }
}
