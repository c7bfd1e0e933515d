/*
 * Sticker fallback metadata; fallbackType sits outside the constructor, so equality compares only
 * hash.
 */
package com.beldarex.data.fallback.model

data class StickerFallbackUrlMeta(val hash: String) : FallbackUrlMeta {
    val fallbackType: FallbackUrlType = FallbackUrlType.STICKER
}
