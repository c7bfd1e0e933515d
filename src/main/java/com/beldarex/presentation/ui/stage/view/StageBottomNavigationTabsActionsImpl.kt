/*
 * Maps each bottom-tab action to the stage fragment. Most actions call a navigation or request
 * method on its viewModel: the palette opens the inspector with ColorClipContent, and music sends
 * an action on navigateToMusic.
 */
package com.beldarex.presentation.ui.stage.view

import com.beldarex.presentation.ui.stage.viewmodel.ColorClipContent

internal class StageBottomNavigationTabsActionsImpl(private val stageFragment: StageFragment) :
    StageBottomTabsActions {

    override fun openAspectRatio() {
        stageFragment.viewModel.navigateToRatio()
    }

    override fun showPalette() {
        stageFragment.viewModel.showInspector(ColorClipContent)
    }

    /**
     * Not an override, so it is reachable only through this concrete type. It opens the fragment's
     * add-scene dialog directly rather than going through the viewModel.
     */
    fun addScene() {
        stageFragment.openAddSceneDialog()
    }

    override fun addBrand() {
        stageFragment.viewModel.navigateToBrand()
    }

    override fun addPhotoSticker() {
        stageFragment.viewModel.requestAddPhotoImageStickerDialog()
    }

    override fun addSticker() {
        stageFragment.viewModel.requestAddSticker()
    }

    override fun addTextSticker() {
        stageFragment.viewModel.requestAddTextSticker()
    }

    override fun addStyle() {
        stageFragment.viewModel.navigateToStyle()
    }

    override fun addMusic() {
        stageFragment.viewModel.navigateToMusic.sendAction()
    }
}
