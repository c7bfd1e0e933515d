/*
 * Forwards a text style double click to the view model's text sticker double-click handling.
 */
package com.beldarex.presentation.ui.stage.viewmodel

private class TextStyleDoubleClickHandler(
    private val viewModel: StoryboardViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.onTextStickerDoubleClick()
    }
}
