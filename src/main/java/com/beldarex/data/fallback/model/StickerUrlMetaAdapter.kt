/*
 * Converts sticker metadata to and from string header maps, where sticker_hash carries the hash
 * and media_type records the kind.
 */
package com.beldarex.data.fallback.model

internal object StickerUrlMetaAdapter {

    fun fromHeaderMap(headerMap: Map<String, String>): StickerFallbackUrlMeta? {
        // A missing sticker_hash key gives null, and media_type is never checked.
        return headerMap["sticker_hash"]?.let {
            StickerFallbackUrlMeta(it)
        }
    }

    fun toHeaderMap(fallbackUrlMeta: StickerFallbackUrlMeta): Map<String, String> {
        return mapOf(
            "media_type" to fallbackUrlMeta.fallbackType.value,
            "sticker_hash" to fallbackUrlMeta.hash
        )
    }
}
