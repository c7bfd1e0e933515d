/*
 * A unit rect covering the whole normalized area, and a StickerPosition snapshot of a sticker with
 * its rects copied.
 */
package com.beldarex.presentation.ui.stage.view.editor

import com.beldarex.domain.model.storyboard.Rect
import com.beldarex.presentation.ui.stage.view.sticker.TextStyleSticker

val DEFAULT_AUTODESIGNER_RECT = Rect(0F, 0F, 1F, 1F)

internal fun TextStyleSticker.toPosition(): StickerPosition = StickerPosition(
    id = uiModel.id,
    rect = uiModel.rect.copy(),
    userRect = uiModel.userRect.copy(),
    fontSize = uiModel.fontSize,
)
