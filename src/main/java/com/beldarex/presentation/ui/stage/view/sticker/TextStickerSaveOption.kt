/*
 * Change kinds; TextStyleSticker.update maps six of them to script actions.
 */
package com.beldarex.presentation.ui.stage.view.sticker

enum class TextStickerSaveOption {
    NEW,
    TEXT,
    STYLE,
    FONT,
    SCALE,
    DROP_SHADOW,
    AUTO_DESIGNER,
    UPDATE_RECT,
    CLEAN_STATE,
    DIRTY_STATE
}
