package com.beldarex.presentation.ui.stage.viewmodel

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Arity 0, so the signature takes no arguments and returns void.
 */
internal class AddTextDoubleClickRef(v: StoryboardViewModel) : FunctionReferenceImpl(0, v, StoryboardViewModel::class.java, "onTextStickerDoubleClick", "onTextStickerDoubleClick()V", 0),
    () -> Unit { override fun invoke() { (receiver as StoryboardViewModel).onTextStickerDoubleClick() } }
