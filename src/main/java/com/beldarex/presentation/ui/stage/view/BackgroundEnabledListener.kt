package com.beldarex.presentation.ui.stage.view

import com.beldarex.presentation.ui.base.state.Event
import com.beldarex.presentation.ui.stage.viewmodel.CompositionLayersUI
import com.beldarex.presentation.ui.stage.viewmodel.StickerUIModel
import com.beldarex.presentation.ui.stage.viewmodel.SupportsBackgroundEffects
import com.beldarex.presentation.ui.stage.viewmodel.canAddBackgroundEffects

/**
 * An [Event.Listener] implementation that, on [CompositionLayersUI] changes, enables
 * or disables the [controlItem] depending on whether background effects can be added
 * to the [sticker], which must implement [SupportsBackgroundEffects]. The [adapter]
 * then refreshes the enabled state of the [holder].
 */
class BackgroundEnabledListener(
    private val controlItem: StageBottomControlsItem,
    private val sticker: StickerUIModel,
    private val adapter: StageBottomControlsAdapter,
    private val holder: StageBottomControlsAdapter.StageBottomControlsViewHolder
) : Event.Listener<CompositionLayersUI> {

    override fun onChanged(value: CompositionLayersUI) {
        // The value must be a CompositionLayersUI, else ClassCastException; its content is not
        // read.
        val model = value as CompositionLayersUI
        // Throws ClassCastException if the sticker lacks SupportsBackgroundEffects.
        val enabled = (sticker as SupportsBackgroundEffects).canAddBackgroundEffects
        controlItem.disabled = !enabled
        // Called after setDisabled so the holder reflects the new state.
        adapter.handleEnabledState(controlItem, holder)
    }

}
