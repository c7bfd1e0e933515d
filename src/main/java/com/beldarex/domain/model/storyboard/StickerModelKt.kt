/*
 * Returns the in-animation time of the first sticker whose name matches, or 0 when none matches.
 */
@file:JvmName("StickerModelKt")

package com.beldarex.domain.model.storyboard

fun List<StickerModel>.getStickerStyleMinAnimation(stickerStyleId: String): Float {
    return this.firstOrNull { stickerStyleId == it.name }?.inAnimationTime ?: 0f
}
