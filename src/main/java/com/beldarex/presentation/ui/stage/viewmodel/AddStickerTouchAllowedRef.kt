/*
 * Asks the view model whether a sticker may be touched and returns that answer.
 */
package com.beldarex.presentation.ui.stage.viewmodel

internal class AddStickerTouchAllowedRef(private val v: StoryboardViewModel) :
    (StickerUIModel) -> Boolean { override fun invoke(model: StickerUIModel): Boolean = v.onStageElementTouchAllowed(model) }
