/*
 * Forwards each sticker click to the view model's stage element click handler.
 */
package com.beldarex.presentation.ui.stage.viewmodel

internal class AddStickerElementClickRef(private val v: StoryboardViewModel) :
    (StickerUIModel) -> Unit { override fun invoke(model: StickerUIModel) { v.onStageElementClick(model) } }
