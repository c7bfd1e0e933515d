/*
 * Pairs one ARGB colour with a mutable selection flag for a picker.
 */
package com.beldarex.presentation.ui.textstyle.view

import androidx.annotation.ColorInt

data class TextStickerColorItem(
    @ColorInt val color: Int,
    var isSelected: Boolean = false
)
