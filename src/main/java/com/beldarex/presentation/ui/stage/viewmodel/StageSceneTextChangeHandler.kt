/*
 * Passes an edited text style sticker and the chosen save option straight to the view model's text
 * sticker change handling.
 */
package com.beldarex.presentation.ui.stage.viewmodel

import com.beldarex.presentation.ui.stage.view.sticker.TextStickerSaveOption

private class StageSceneTextChangeHandler(
    private val viewModel: StoryboardViewModel
) : (TextStyleStickerUIModel, TextStickerSaveOption) -> Unit {
    override fun invoke(model: TextStyleStickerUIModel, saveOption: TextStickerSaveOption) {
        viewModel.onTextStickerChange(model, saveOption)
    }
}
