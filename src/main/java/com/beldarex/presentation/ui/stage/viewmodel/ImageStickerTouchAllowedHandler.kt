/*
 * Asks the view model whether the given sticker may be touched and returns its answer unchanged.
 */
package com.beldarex.presentation.ui.stage.viewmodel

private class ImageStickerTouchAllowedHandler(
    private val viewModel: StoryboardViewModel
) : (StickerUIModel) -> Boolean {
    override fun invoke(model: StickerUIModel): Boolean {
        return viewModel.onStageElementTouchAllowed(model)
    }
}
