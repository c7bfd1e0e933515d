/*
 * Holds a processing reply that Moshi parses through a generated adapter; each @field:Json maps a
 * snake_case JSON name onto a property, e.g. thumb_landscape onto thumb.
 */
package com.beldarex.data.api.entity.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProcessingDraftResponse(
    val status: String,
    @field:Json(name = "session_status")
    val sessionStatus: String,
    val step: String?,
    val progress: Int?,
    @field:Json(name = "thumb_landscape")
    val thumb: String?,
    val url: String?,
    val hash: String?,
    @field:Json(name = "has_watermark")
    val hasWatermark: Boolean?,
    val width: Int?,
    val height: Int?,
    @field:Json(name = "storyboard_id")
    val storyboardId: String?,
)
