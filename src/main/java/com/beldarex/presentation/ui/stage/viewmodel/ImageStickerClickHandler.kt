/*
 * Forwards a sticker click unchanged to the view model's element-click handling.
 */
package com.beldarex.presentation.ui.stage.viewmodel

private class ImageStickerClickHandler(
    private val viewModel: StoryboardViewModel
) : (StickerUIModel) -> Unit {
    override fun invoke(model: StickerUIModel) {
        viewModel.onStageElementClick(model)
    }
}
