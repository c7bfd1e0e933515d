/*
 * Passes a sticker property and its Boolean flag, unchanged and in order, to the view model's
 * image sticker property handler.
 */
package com.beldarex.presentation.ui.stage.viewmodel

internal class AddStickerPropertyChangedRef(private val v: StoryboardViewModel) :
    (com.beldarex.presentation.ui.stage.viewmodel.StickerUIProperty, Boolean) -> kotlin.Unit { override fun invoke(a: com.beldarex.presentation.ui.stage.viewmodel.StickerUIProperty, b: Boolean) { v.onImageStickerPropertyChanged(a, b) } }
