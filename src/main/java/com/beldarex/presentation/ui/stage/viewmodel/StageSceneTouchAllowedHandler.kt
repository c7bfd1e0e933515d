/*
 * Returns the view model's answer on whether the given stage element may be touched.
 */
package com.beldarex.presentation.ui.stage.viewmodel

private class StageSceneTouchAllowedHandler(
    private val viewModel: StoryboardViewModel
) : (StickerUIModel) -> Boolean {
    override fun invoke(model: StickerUIModel): Boolean {
        return viewModel.onStageElementTouchAllowed(model)
    }

}
