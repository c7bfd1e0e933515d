/*
 * Two size categories for a sticker; StickerPosition defaults to REGULAR.
 */
package com.beldarex.presentation.ui.stage.view.editor

enum class StickerSize {
    REGULAR,
    SMALL
}
