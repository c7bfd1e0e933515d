/*
 * Returns the view model's answer to whether a text sticker may be touched.
 */
package com.beldarex.presentation.ui.stage.viewmodel

internal class AddTextTouchAllowedRef(private val v: StoryboardViewModel) :
    (StickerUIModel) -> Boolean { override fun invoke(model: StickerUIModel): Boolean = v.onStageElementTouchAllowed(model) }
