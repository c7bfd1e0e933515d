/*
 * Sticker animation kinds; NONE is declared first, so its ordinal is zero.
 */
package com.beldarex.data.dao.entity

enum class StickerAnimationSafe constructor() {
    NONE, FADE, STAMP, POP
}
