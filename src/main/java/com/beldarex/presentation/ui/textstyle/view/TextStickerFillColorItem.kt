/*
 * Pairs a fill colour with an optional sticker, null by default, and a mutable selection flag.
 */
package com.beldarex.presentation.ui.textstyle.view

import androidx.annotation.ColorInt

import com.beldarex.presentation.ui.stage.viewmodel.StickerUIModel

data class TextStickerFillColorItem(
    val sticker: StickerUIModel? = null,
    @ColorInt val color: Int,
    var isSelected: Boolean = false
)
