/*
 * On each MediaScaleType change, decides whether the control item is disabled, retints the color
 * line from the item's image sticker when enabled, and then has the adapter apply the enabled
 * state.
 */
package com.beldarex.presentation.ui.stage.view

import com.beldarex.presentation.ui.base.state.Event
import com.beldarex.presentation.ui.base.view.toColor
import com.beldarex.presentation.ui.stage.view.sticker.MediaScaleType
import com.beldarex.presentation.ui.stage.viewmodel.ImageStickerUIModel
import com.beldarex.presentation.ui.stage.viewmodel.StickerUIModel
import com.beldarex.presentation.ui.stage.viewmodel.SupportsBackgroundEffects
import com.beldarex.presentation.ui.stage.viewmodel.didRemoveBackground

internal class StickerTintListener(
    private val controlItem: StageBottomControlsItem,
    private val sticker: StickerUIModel,
    private val holder: StageBottomControlsAdapter.StageBottomControlsViewHolder,
    private val adapter: StageBottomControlsAdapter
) : Event.Listener<MediaScaleType> {
    override fun onChanged(value: MediaScaleType) {
        val mediaScaleType = value as MediaScaleType
        // Disabled only for FILL on a sticker whose background was not removed; the
        // SupportsBackgroundEffects cast runs only in the FILL case because && short-circuits.
        // Example: FILL with the background removed stays enabled, and any other scale type is
        // always enabled.
        controlItem.disabled =
            mediaScaleType == MediaScaleType.FILL && !(sticker as SupportsBackgroundEffects).didRemoveBackground
        if (controlItem.disabled.not()) {
            // Uses controlItem.sticker rather than the sticker field, so the tint comes from the
            // item's current sticker when it is an image sticker.
            holder.colorContainerLine.setTint((controlItem.sticker as? ImageStickerUIModel)?.bgColor?.toColor()
            )
        }
        adapter.handleEnabledState(controlItem, holder)
    }
}
