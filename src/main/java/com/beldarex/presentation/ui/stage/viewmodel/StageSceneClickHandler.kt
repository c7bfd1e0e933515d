/*
 * Forwards a stage element click unchanged to the view model's element-click handling.
 */
package com.beldarex.presentation.ui.stage.viewmodel

private class StageSceneClickHandler(
    private val viewModel: StoryboardViewModel
) : (StickerUIModel) -> Unit {
    override fun invoke(model: StickerUIModel) {
        viewModel.onStageElementClick(model)
    }
}
