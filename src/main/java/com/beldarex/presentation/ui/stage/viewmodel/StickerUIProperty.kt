package com.beldarex.presentation.ui.stage.viewmodel

/**
 * Sticker properties that can be adjusted.
 */
internal enum class StickerUIProperty {
    SCALE, ROTATE
}
