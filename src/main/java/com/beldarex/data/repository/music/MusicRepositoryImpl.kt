package com.beldarex.data.repository.music

import com.beldarex.data.api.entity.response.music.MusicResponse
import com.beldarex.data.api.entity.response.music.MusicTagJson
import com.beldarex.data.api.entity.response.music.TrackJson
import com.beldarex.domain.capitalize
import com.beldarex.domain.model.music.Music
import com.beldarex.domain.model.music.Track
import com.beldarex.domain.model.music.TrackFilters
import com.beldarex.domain.repository.music.MusicRepository

private fun MusicResponse.toDomain(): Music = Music(
    tracks = tracks.map(TrackJson::toDomain),
    noMusicId = noMusicId
)

/**
 * The second Track argument is always null because the response carries no value for it.
 */
private fun TrackJson.toDomain(): Track = Track(
    id,
    null,
    thumb,
    artist,
    url,
    title
)

internal fun MusicTagJson.toLocaleString(): TrackFilters.LocaleString =
    TrackFilters.LocaleString(name, localName.capitalize())

/**
 * Builds the query as id and name joined by a colon, for example id 7 and name Rock give "7:Rock".
 */
internal fun MusicRepository.MusicFilter.toQuery(): String = "${id}:$name"
