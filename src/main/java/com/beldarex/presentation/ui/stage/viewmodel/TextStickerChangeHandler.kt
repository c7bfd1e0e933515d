/*
 * Callback that forwards a changed text-style sticker, together with how it should be saved, to
 * the view model's onTextStickerChange in that same argument order.
 */
package com.beldarex.presentation.ui.stage.viewmodel

import com.beldarex.presentation.ui.stage.view.sticker.TextStickerSaveOption

internal class TextStickerChangeHandler(
    private val viewModel: StoryboardViewModel,
) : (TextStyleStickerUIModel, TextStickerSaveOption) -> Unit {

    override fun invoke(
        textStyleSticker: TextStyleStickerUIModel,
        textStickerSaveOption: TextStickerSaveOption,
    ) {
        viewModel.onTextStickerChange(textStyleSticker, textStickerSaveOption)
    }
}
