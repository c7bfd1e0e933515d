/*
 * Removes the current scene from the storyboard and leaves the editor when the scene has no
 * elements left besides brand logo watermark stickers.
 */
package com.beldarex.presentation.ui.scene.view

import com.beldarex.domain.model.storyboard.deleteScene
import com.beldarex.presentation.ui.scene.viewmodel.sticker.ImageStickerStickerUIModel

class ScenesEmptyCheck(private val fragment: ScenesEditorFragment) : (Unit) -> Unit {

    override fun invoke(unit: Unit) {
        fragment.viewModel.currentScene.let {
            // A scene that holds only watermark stickers counts as 0 and is deleted.
            val countElements = it.elements.count { it !is ImageStickerStickerUIModel || !it.isBrandLogoWatermark() }
            if (countElements == 0) {
                fragment.storyboardViewModel.run {
                    storyboard = storyboard.deleteScene(fragment.viewModel.currentScene.sceneId)
                    calculateDuration()
                }
                fragment.back()
            }
        }
    }
}
