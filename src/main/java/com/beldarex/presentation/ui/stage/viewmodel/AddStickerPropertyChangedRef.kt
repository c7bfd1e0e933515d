package com.beldarex.presentation.ui.stage.viewmodel

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Arity 2: the property and a Boolean flag pass straight through; the signature string's parameter
 * order must match invoke.
 */
internal class AddStickerPropertyChangedRef(v: StoryboardViewModel) : FunctionReferenceImpl(2, v, StoryboardViewModel::class.java, "onImageStickerPropertyChanged", "onImageStickerPropertyChanged(Lcom/beldarex/presentation/ui/stage/viewmodel/StickerUIProperty;Z)V", 0),
    (com.beldarex.presentation.ui.stage.viewmodel.StickerUIProperty, Boolean) -> kotlin.Unit { override fun invoke(a: com.beldarex.presentation.ui.stage.viewmodel.StickerUIProperty, b: Boolean) { (receiver as StoryboardViewModel).onImageStickerPropertyChanged(a, b) } }
