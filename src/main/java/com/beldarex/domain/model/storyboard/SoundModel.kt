/*
 * Sound entry read through Moshi: only id and noMusic are required, and every other field may be
 * null.
 */
package com.beldarex.domain.model.storyboard

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SoundModel(
    val id: String,
    val hash: String?,
    val thumb: String?,
    val artist: String?,
    val url: String?,
    val name: String?,
    val noMusic: Boolean
)
