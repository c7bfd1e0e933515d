/*
 * Forwards an image sticker property toggle, together with its new Boolean value, to the view
 * model.
 */
package com.beldarex.presentation.ui.stage.viewmodel

private class ImageStickerPropertyHandler(
    private val viewModel: StoryboardViewModel
) : (StickerUIProperty, Boolean) -> Unit {
    override fun invoke(property: StickerUIProperty, value: Boolean) {
        viewModel.onImageStickerPropertyChanged(property, value)
    }
}
