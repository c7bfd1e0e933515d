package com.beldarex.presentation.ui.stage.viewmodel

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Same target as the sticker move reference; text elements share onStageElementMoved.
 */
internal class AddTextElementMovedRef(v: StoryboardViewModel) : FunctionReferenceImpl(1, v, StoryboardViewModel::class.java, "onStageElementMoved", "onStageElementMoved(Lcom/beldarex/presentation/ui/stage/viewmodel/StickerUIModel;)V", 0),
    (StickerUIModel) -> Unit { override fun invoke(p1: StickerUIModel) { (receiver as StoryboardViewModel).onStageElementMoved(p1) } }
