/*
 * Reacts to a layers event by re-deciding whether the control item is disabled, tinting the color
 * line from the sticker's background color when enabled, then letting the adapter apply the
 * enabled state.
 */
package com.beldarex.presentation.ui.stage.view

import com.beldarex.presentation.ui.base.state.Event
import com.beldarex.presentation.ui.base.view.toColor
import com.beldarex.presentation.ui.stage.viewmodel.CompositionLayersUI
import com.beldarex.presentation.ui.stage.viewmodel.ImageStickerUIModel

internal class LayersTintListener(
    private val controlItem: StageBottomControlsItem,
    private val holder: StageBottomControlsAdapter.StageBottomControlsViewHolder,
    private val adapter: StageBottomControlsAdapter
) : Event.Listener<CompositionLayersUI> {
    override fun onChanged(value: CompositionLayersUI) {
        val layersUI = value as CompositionLayersUI

        val imageSticker = controlItem.sticker as? ImageStickerUIModel
        // Only image stickers can be disabled here, and only when isFillEnabled is false; any
        // other sticker leaves the item enabled.
        controlItem.disabled = imageSticker != null && !isFillEnabled(imageSticker)
        if (controlItem.disabled.not()) {
            holder.colorContainerLine.setTint((controlItem.sticker as? ImageStickerUIModel)?.bgColor?.toColor()
            )
        }
        adapter.handleEnabledState(controlItem, holder)
    }
}
