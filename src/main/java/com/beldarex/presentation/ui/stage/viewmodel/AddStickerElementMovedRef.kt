/*
 * Forwards each moved sticker to the view model's stage element move handler.
 */
package com.beldarex.presentation.ui.stage.viewmodel

internal class AddStickerElementMovedRef(private val v: StoryboardViewModel) :
    (StickerUIModel) -> Unit { override fun invoke(model: StickerUIModel) { v.onStageElementMoved(model) } }
