/*
 * Holds decoded media items and an optional next value, null when absent.
 */
package com.beldarex.data.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MediaItemsResponse(
    val items: List<MediaItem>,
    val next: String? = null,
)
