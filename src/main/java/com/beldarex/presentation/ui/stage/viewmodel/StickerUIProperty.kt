/*
 * Enum naming two sticker properties, scale and rotation.
 */
package com.beldarex.presentation.ui.stage.viewmodel

enum class StickerUIProperty {
    SCALE, ROTATE
}
