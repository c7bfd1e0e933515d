/*
 * Callback that forwards each moved sticker to the view model's onStageElementMoved.
 */
package com.beldarex.presentation.ui.stage.viewmodel

internal class StageElementMovedHandler(
    private val viewModel: StoryboardViewModel,
) : (StickerUIModel) -> Unit {

    override fun invoke(sticker: StickerUIModel) {
        viewModel.onStageElementMoved(sticker)
    }
}
