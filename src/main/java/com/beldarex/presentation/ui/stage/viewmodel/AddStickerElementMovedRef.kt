package com.beldarex.presentation.ui.stage.viewmodel

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Arity 1 bound reference to onStageElementMoved; name and JVM signature must stay in step with
 * that method.
 */
internal class AddStickerElementMovedRef(v: StoryboardViewModel) : FunctionReferenceImpl(1, v, StoryboardViewModel::class.java, "onStageElementMoved", "onStageElementMoved(Lcom/beldarex/presentation/ui/stage/viewmodel/StickerUIModel;)V", 0),
    (StickerUIModel) -> Unit { override fun invoke(p1: StickerUIModel) { (receiver as StoryboardViewModel).onStageElementMoved(p1) } }
