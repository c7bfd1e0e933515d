/*
 * Holds one sound entry; id is required, and every other field may be missing or null.
 */
package com.beldarex.data.api.entity.response.storyboard

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Sound(
    val id: String,
    val hash: String?,
    val thumb: String?,
    val artist: String?,
    val url: String?,
    val name: String?,
    val no_music: Boolean?
)
