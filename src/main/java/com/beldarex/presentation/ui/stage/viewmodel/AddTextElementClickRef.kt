package com.beldarex.presentation.ui.stage.viewmodel

import kotlin.jvm.internal.FunctionReferenceImpl

// Text
internal class AddTextElementClickRef(v: StoryboardViewModel) : FunctionReferenceImpl(1, v, StoryboardViewModel::class.java, "onStageElementClick", "onStageElementClick(Lcom/beldarex/presentation/ui/stage/viewmodel/StickerUIModel;)V", 0),
    (StickerUIModel) -> Unit { override fun invoke(p1: StickerUIModel) { (receiver as StoryboardViewModel).onStageElementClick(p1) } }
