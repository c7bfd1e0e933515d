package com.beldarex.presentation.ui.stage.viewmodel

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Text touches share the sticker handler; the Boolean result decides whether the touch is
 * accepted.
 */
internal class AddTextTouchAllowedRef(v: StoryboardViewModel) : FunctionReferenceImpl(1, v, StoryboardViewModel::class.java, "onStageElementTouchAllowed", "onStageElementTouchAllowed(Lcom/beldarex/presentation/ui/stage/viewmodel/StickerUIModel;)Z", 0),
    (StickerUIModel) -> Boolean { override fun invoke(p1: StickerUIModel): Boolean = (receiver as StoryboardViewModel).onStageElementTouchAllowed(p1) }
