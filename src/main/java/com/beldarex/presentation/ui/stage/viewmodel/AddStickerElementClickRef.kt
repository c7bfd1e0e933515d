package com.beldarex.presentation.ui.stage.viewmodel

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference of arity 1; the signature string must match onStageElementClick exactly for
 * reflection and equality checks.
 */
internal class AddStickerElementClickRef(v: StoryboardViewModel) : FunctionReferenceImpl(1, v, StoryboardViewModel::class.java, "onStageElementClick", "onStageElementClick(Lcom/beldarex/presentation/ui/stage/viewmodel/StickerUIModel;)V", 0),
    (StickerUIModel) -> Unit { override fun invoke(p1: StickerUIModel) { (receiver as StoryboardViewModel).onStageElementClick(p1) } }
