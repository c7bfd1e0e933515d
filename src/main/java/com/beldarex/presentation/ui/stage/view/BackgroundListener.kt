package com.beldarex.presentation.ui.stage.view

import com.beldarex.presentation.ui.base.state.Event
import com.beldarex.presentation.ui.stage.viewmodel.CompositionLayersUI
import com.beldarex.presentation.ui.stage.viewmodel.StickerUIModel
import com.beldarex.presentation.ui.stage.viewmodel.SupportsBackgroundEffects
import com.beldarex.presentation.ui.stage.viewmodel.canAddBackgroundEffects

/**
 * An [Event.Listener] implementation that, on [CompositionLayersUI] changes, updates
 * the remove/restore background title of the [holder] and enables or disables the
 * [controlItem] depending on whether background effects can be added to the
 * [sticker], which must implement [SupportsBackgroundEffects]. The [adapter] then
 * refreshes the enabled state of the view.
 */
class BackgroundListener(
    private val holder: StageBottomControlsAdapter.StageBottomControlsViewHolder,
    private val sticker: StickerUIModel,
    private val controlItem: StageBottomControlsItem,
    private val adapter: StageBottomControlsAdapter
) : Event.Listener<CompositionLayersUI> {

    override fun onChanged(value: CompositionLayersUI) {
        // The cast only checks that the value is a CompositionLayersUI; the model itself is
        // otherwise unused, and the state is read from the sticker.
        val model = value as CompositionLayersUI
        // Throws ClassCastException if the sticker does not implement SupportsBackgroundEffects.
        holder.title.setText((sticker as SupportsBackgroundEffects).removeRestoreBackgroundTitleRes())
        val enabled = (sticker as SupportsBackgroundEffects).canAddBackgroundEffects
        // The item stores the disabled flag, so it is the negation of whether effects can be
        // added.
        controlItem.disabled = !enabled
        // Must follow setDisabled so the adapter applies the updated flag to the holder's views.
        adapter.handleEnabledState(controlItem, holder)
    }

}
