package com.beldarex.presentation.ui.stage.viewmodel

// Text
internal class AddTextElementClickRef(private val v: StoryboardViewModel) :
    (StickerUIModel) -> Unit { override fun invoke(model: StickerUIModel) { v.onStageElementClick(model) } }
