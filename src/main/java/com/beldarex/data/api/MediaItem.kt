/*
 * Holds one media entry decoded from JSON; every field is a required string except preview_url,
 * which may be null.
 */
package com.beldarex.data.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MediaItem(
    val id: String,
    val file_name: String,
    val date: String,
    val type: String,
    val service: String,
    val preview_url: String?,
    val download_url: String,
    val thumbnail: String,
)
