/*
 * Forwards an edited text sticker and its save option, in that order, to the view model's text
 * sticker change handler.
 */
package com.beldarex.presentation.ui.stage.viewmodel

import com.beldarex.presentation.ui.stage.view.sticker.TextStickerSaveOption

internal class AddTextChangeRef(private val v: StoryboardViewModel) :
    (TextStyleStickerUIModel, TextStickerSaveOption) -> Unit { override fun invoke(a: TextStyleStickerUIModel, b: TextStickerSaveOption) { v.onTextStickerChange(a, b) } }
