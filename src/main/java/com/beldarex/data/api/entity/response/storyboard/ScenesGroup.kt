/*
 * Describes one group of storyboard scenes read from JSON; only arollSceneId and scenes must be
 * present and non-null.
 */
package com.beldarex.data.api.entity.response.storyboard

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ScenesGroup(
    val id: String?,
    val type: String?,
    @Json(name = "max_broll_duration") val maxBrollDurations: Float?,
    @Json(name = "aroll_scene_id") val arollSceneId: String,
    val scenes: List<String>
)
