/*
 * Forwards a moved stage element unchanged to the view model's element-moved handling.
 */
package com.beldarex.presentation.ui.stage.viewmodel

private class StageSceneMoveHandler(
    private val viewModel: StoryboardViewModel
) : (StickerUIModel) -> Unit {
    override fun invoke(model: StickerUIModel) {
        viewModel.onStageElementMoved(model)
    }
}
