package com.beldarex.presentation.ui.stage.view

import com.beldarex.presentation.ui.base.state.Event

class BottomControlsBindListener(
    private val fragment: StageFragment,
) : Event.Listener<Boolean> {

    override fun onChanged(event: Boolean) {
        // A true event enables the sticker navigation items and false disables them.
        fragment.bottomNavigationViewController.updateStickerItemsNavigationState(isEnabled = event)
    }
}
