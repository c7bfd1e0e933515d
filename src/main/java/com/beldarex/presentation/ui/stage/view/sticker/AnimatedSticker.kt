/*
 * Contract for a sticker view that can refuse animation and is told each time an animation
 * finishes or is skipped.
 */
package com.beldarex.presentation.ui.stage.view.sticker

interface AnimatedSticker {
    val isAnimationDisabled: Boolean
    fun onStickerAnimated()
}
