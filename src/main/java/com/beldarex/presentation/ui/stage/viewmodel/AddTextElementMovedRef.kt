/*
 * Forwards each moved text sticker to the same stage element move handler stickers use.
 */
package com.beldarex.presentation.ui.stage.viewmodel

internal class AddTextElementMovedRef(private val v: StoryboardViewModel) :
    (StickerUIModel) -> Unit { override fun invoke(model: StickerUIModel) { v.onStageElementMoved(model) } }
