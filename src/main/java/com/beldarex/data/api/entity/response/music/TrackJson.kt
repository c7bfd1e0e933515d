/*
 * Holds a track record whose id and title are required; title comes from the JSON key name.
 */
package com.beldarex.data.api.entity.response.music

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TrackJson(
        val id: String,
        val thumb: String?,
        val artist: String?,
        val url: String?,
        @Json(name = "name") val title: String
)
