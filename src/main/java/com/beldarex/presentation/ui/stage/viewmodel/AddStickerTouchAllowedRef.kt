package com.beldarex.presentation.ui.stage.viewmodel

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Returns the view model's Boolean verdict, matching the "Z" return type in the signature string.
 */
internal class AddStickerTouchAllowedRef(v: StoryboardViewModel) : FunctionReferenceImpl(1, v, StoryboardViewModel::class.java, "onStageElementTouchAllowed", "onStageElementTouchAllowed(Lcom/beldarex/presentation/ui/stage/viewmodel/StickerUIModel;)Z", 0),
    (StickerUIModel) -> Boolean { override fun invoke(p1: StickerUIModel): Boolean = (receiver as StoryboardViewModel).onStageElementTouchAllowed(p1) }
