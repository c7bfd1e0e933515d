package com.beldarex.data.api.entity.response.music

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * One music tag: its group and its name, each also under a localised name.
 */
@JsonClass(generateAdapter = true)
data class MusicTagJson(
    val order: Int,
    @Json(name = "group_name") val groupName: String,
    val group: Int,
    val name: String,
    @Json(name = "local_name") val localName: String,
)
