/*
 * Holds one storyboard as Moshi reads it from JSON. Two keys are renamed through @Json, and
 * vs_hash is derived from either the raw hash or the id.
 */
package com.beldarex.data.api.entity.response.storyboard

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Each non-null property without a default must appear in the JSON.
 */
@JsonClass(generateAdapter = true)
data class Storyboard(
    val id: String,
    val orientation: String?,
    val sound: Sound,
    val project_name: String?,
    val process_state: String,
    val branding: Branding,
    val video_session_id: String,
    val sources: List<Source>,
    val theme_id: Int,
    val theme: Theme,
    @Json(name = "vs_hash") val _vs_hash: String?,
    val scenes: List<Scene>,
    @Json(name = "scenes_groups") val sceneGroups: List<ScenesGroup>?
) {
    // Falls back to the storyboard id when the server sent no hash.
    val vs_hash: String
        get() = _vs_hash ?: id
}
