package com.beldarex.data.api.entity.response.music

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * One page of the music library: its tracks and the id that stands for "no music".
 */
@JsonClass(generateAdapter = true)
data class MusicResponse(
    val tracks: List<TrackJson>,
    @Json(name = "no_music_id") val noMusicId: Int,
)
