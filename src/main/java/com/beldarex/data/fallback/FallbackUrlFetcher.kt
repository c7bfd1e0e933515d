/*
 * Resolves a fallback media URL. fromHeader parses a header string and returns a sticker fetcher
 * for sticker metadata, or null for any other type or for an unparsable header.
 */
package com.beldarex.data.fallback

import com.beldarex.data.fallback.model.StickerFallbackUrlMeta

interface FallbackUrlFetcher {

    fun fetchUrl(): String?

    companion object {
        fun fromHeader(
            fallbackHeader: String,
        ): FallbackUrlFetcher? = when (val urlMeta = parseFallbackUrlMeta(fallbackHeader)) {
            is StickerFallbackUrlMeta -> StickerFallbackUrlFetcher(urlMeta)
            else -> null
        }
    }
}
