/*
 * A sticker's id, two rectangles and font size, plus a mutable size category and scale that
 * default to REGULAR and 1.
 */
package com.beldarex.presentation.ui.stage.view.editor

import com.beldarex.domain.model.storyboard.Rect

data class StickerPosition(
    val id: String,
    val userRect: Rect,
    val rect: Rect,
    val fontSize: Float,
    var stickerSize: StickerSize = StickerSize.REGULAR,
    var scale: Float = 1f
)
