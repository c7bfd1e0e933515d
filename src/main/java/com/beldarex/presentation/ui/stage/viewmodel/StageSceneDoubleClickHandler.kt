/*
 * Forwards a double click, which has no arguments, to the view model's text sticker handling.
 */
package com.beldarex.presentation.ui.stage.viewmodel

private class StageSceneDoubleClickHandler(
    private val viewModel: StoryboardViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.onTextStickerDoubleClick()
    }
}
