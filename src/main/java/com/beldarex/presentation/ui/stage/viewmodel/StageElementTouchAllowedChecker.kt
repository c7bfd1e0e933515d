/*
 * Callback that asks the view model whether a sticker may be touched and returns the answer from
 * onStageElementTouchAllowed unchanged.
 */
package com.beldarex.presentation.ui.stage.viewmodel

internal class StageElementTouchAllowedChecker(
    private val viewModel: StoryboardViewModel,
) : (StickerUIModel) -> Boolean {

    override fun invoke(sticker: StickerUIModel): Boolean {
        return viewModel.onStageElementTouchAllowed(sticker)
    }
}
