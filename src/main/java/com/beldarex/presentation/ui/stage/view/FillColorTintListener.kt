/*
 * Tints the holder's color container line with each incoming color string, faded by the sticker
 * model's background alpha.
 */
package com.beldarex.presentation.ui.stage.view

import com.beldarex.presentation.ui.base.state.Event
import com.beldarex.presentation.ui.base.view.toColor
import com.beldarex.presentation.ui.stage.viewmodel.TextStyleStickerUIModel

class FillColorTintListener(
    private val adapter: StageBottomControlsAdapter,
    private val stickerUIModel: TextStyleStickerUIModel,
    private val holder: StageBottomControlsAdapter.StageBottomControlsViewHolder
) : Event.Listener<String> {
    override fun onChanged(value: String) {
        // getTransparentColor is resolved in the adapter's scope, and bgAlpha is read on every
        // change, so a new alpha only shows with the next color event.
        holder.colorContainerLine.setTint(with(adapter) { (value as String).toColor().getTransparentColor(
                stickerUIModel.bgAlpha
            ) }
        )
    }
}
