/*
 * Lets callers refresh the bottom bar's check marks and sticker-tab enabled state without
 * depending on the view class.
 */
package com.beldarex.presentation.ui.stage.view

import com.beldarex.domain.model.storyboard.StoryboardModel

interface StageBottomNavigationActionViewController {

    fun updateViewState(storyboard: StoryboardModel, tabDefaults: StageBottomNavigationTabsDefaults)

    fun updateStickerItemsNavigationState(isEnabled: Boolean)
}
