/*
 * Describes one scene; the nullable fields may be absent or null in JSON, and the adapter requires
 * the rest.
 */
package com.beldarex.data.api.entity.response.storyboard

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Scene(
    val id: String,
    val layout_id: String?,
    val hidden: Boolean,
    val scene_duration: Timing,
    val auto_duration: Boolean,
    val duration: Float?,
    val duplicate_from: String?,
    val split_from: String?,
    val composition: List<Composition>
)
