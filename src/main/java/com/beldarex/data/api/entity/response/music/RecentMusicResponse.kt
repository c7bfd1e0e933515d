package com.beldarex.data.api.entity.response.music

import yk.Json
import yk.JsonClass

/**
 * The JSON key for tracks is recent_tracks, not the property name.
 */
@JsonClass(generateAdapter = true)
data class RecentMusicResponse(
        val status: String,
        @Json(name = "recent_tracks") val tracks: List<TrackJson>
)
