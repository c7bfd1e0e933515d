package com.beldarex.presentation.ui.stage.viewmodel

import com.beldarex.presentation.ui.stage.view.sticker.TextStickerSaveOption

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Arity 2 reference; the TextStyleStickerUIModel and save option reach onTextStickerChange in that
 * order, matching the signature string.
 */
internal class AddTextChangeRef(v: StoryboardViewModel) : FunctionReferenceImpl(2, v, StoryboardViewModel::class.java, "onTextStickerChange", "onTextStickerChange(Lcom/beldarex/presentation/ui/stage/viewmodel/TextStyleStickerUIModel;Lcom/beldarex/presentation/ui/stage/view/sticker/TextStickerSaveOption;)V", 0),
    (TextStyleStickerUIModel, TextStickerSaveOption) -> Unit { override fun invoke(a: TextStyleStickerUIModel, b: TextStickerSaveOption) { (receiver as StoryboardViewModel).onTextStickerChange(a, b) } }
