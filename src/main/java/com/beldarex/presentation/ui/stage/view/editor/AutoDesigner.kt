/*
 * Declares a component holding an isClean flag, computed from text-style stickers and a rect;
 * invalidate takes the same inputs plus forceClean.
 */
package com.beldarex.presentation.ui.stage.view.editor

import com.beldarex.domain.model.storyboard.Rect
import com.beldarex.presentation.ui.stage.view.sticker.TextStyleSticker

interface AutoDesigner {
    var isClean: Boolean
    fun calculateIsClean(
        stickers: List<TextStyleSticker>,
        autoDesignerRect: Rect
    ): Boolean?

    fun invalidate(
        stickers: List<TextStyleSticker>,
        autoDesignerRect: Rect,
        forceClean: Boolean
    )
}
