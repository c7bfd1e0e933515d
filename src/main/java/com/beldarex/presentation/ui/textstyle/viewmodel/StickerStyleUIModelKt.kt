/*
 * Builds the UI model from a domain sticker, using 0 when the background alpha is missing and
 * "left" when the alignment is missing, with the selected flag supplied by the caller.
 */
@file:JvmName("StickerStyleUIModelKt")

package com.beldarex.presentation.ui.textstyle.viewmodel

import com.beldarex.domain.model.storyboard.StickerModel

fun StickerModel.toUI(selected:Boolean): StickerStyleUIModel = StickerStyleUIModel(
    this.displayName,
    this.name,
    this.thumbUrl,
    this.order,
    this.defaultBgAlpha ?: 0,
    this.defaultAlignment ?: "left",
    this.inAnimationTime,
    selected
)
