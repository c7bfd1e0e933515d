/*
 * Labels a text style sticker's effective scale, the model scale times the event value, on the
 * control item and the holder.
 */
package com.beldarex.presentation.ui.stage.view

import com.beldarex.presentation.ui.base.state.Event
import com.beldarex.presentation.ui.stage.viewmodel.TextStyleStickerUIModel

class TextStyleScaleListener(
    private val stickerUIModel: TextStyleStickerUIModel,
    private val controlItem: StageBottomControlsItem,
    private val holder: StageBottomControlsAdapter.StageBottomControlsViewHolder
) : Event.Listener<Double> {

    override fun onChanged(data: Double) {
        // Model scale 2.0 times event 1.5 gives 3.0; a NaN product returns early and leaves the
        // label unchanged.
        val scale = (stickerUIModel.scale * (data as Number).toDouble())
            .takeIf { !it.isNaN() }
            ?: return

        controlItem.dynamicText = scale.toProperTextStickerScale()
        holder.dynamicText.text = controlItem.dynamicText
    }
}
