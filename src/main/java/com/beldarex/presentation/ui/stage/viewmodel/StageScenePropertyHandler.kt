/*
 * Forwards a property toggle and its value to the view model's image sticker property handling.
 */
package com.beldarex.presentation.ui.stage.viewmodel

private class StageScenePropertyHandler(
    private val viewModel: StoryboardViewModel
) : (StickerUIProperty, Boolean) -> Unit {
    override fun invoke(property: StickerUIProperty, value: Boolean) {
        viewModel.onImageStickerPropertyChanged(property, value)
    }
}
