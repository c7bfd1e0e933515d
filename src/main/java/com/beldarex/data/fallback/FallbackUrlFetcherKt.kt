/*
 * Converts between fallback metadata and its header string. Parsing chooses the adapter by the
 * media_type entry, and serialising goes through the adapter and then FallbackHeader.
 */
package com.beldarex.data.fallback

import com.beldarex.data.fallback.model.FallbackUrlMeta
import com.beldarex.data.fallback.model.FallbackUrlType
import com.beldarex.data.fallback.model.StickerFallbackUrlMeta
import com.beldarex.data.fallback.model.StickerUrlMetaAdapter

internal fun parseFallbackUrlMeta(
    fallbackHeader: String,
): FallbackUrlMeta? {
    val headerMap = FallbackHeader.toMap(fallbackHeader)

    // Only the sticker type is recognised, so a missing or different media_type gives null.
    return when (headerMap["media_type"]) {
        FallbackUrlType.STICKER.value -> StickerUrlMetaAdapter.fromHeaderMap(headerMap)
        else -> null
    }
}

fun FallbackUrlMeta.toHeaderString(): String = when (this) {
    is StickerFallbackUrlMeta -> FallbackHeader.fromMap(StickerUrlMetaAdapter.toHeaderMap(this))
}
