/*
 * Holds a required status string plus the track list read from recent_tracks.
 */
package com.beldarex.data.api.entity.response.music

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RecentMusicResponse(
        val status: String,
        @Json(name = "recent_tracks") val tracks: List<TrackJson>
)
