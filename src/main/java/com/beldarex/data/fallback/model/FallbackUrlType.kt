/*
 * Fallback media kinds, each holding the lowercase string written as media_type.
 */
package com.beldarex.data.fallback.model

enum class FallbackUrlType(val value: String) {
    STICKER("sticker")
}
