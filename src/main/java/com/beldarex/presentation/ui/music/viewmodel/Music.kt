/*
 * Converts music tracks between the domain Track and SoundModel types and the screen's
 * TrackUIModel. Nullable domain strings become empty strings for display, and a SoundModel flagged
 * noMusic maps to and from the NoMusic variant rather than a track.
 */
package com.beldarex.presentation.ui.music.viewmodel

import com.beldarex.domain.model.music.Track
import com.beldarex.domain.model.storyboard.SoundModel

fun Track.toUI(): TrackUIModel.Music {
    return TrackUIModel.Music(
        id = id,
        hash = hash,
        thumb = thumb ?: "",
        artist = artist ?: "",
        url = url ?: "",
        title = title,
        state = state,
        isSelected = isSelected
    )
}

/**
 * Any TrackUIModel other than Music counts as the no-music choice: only its id is kept, hash is
 * null and the text fields are blank.
 */
fun TrackUIModel.toDomain(): SoundModel {

    return when (this) {
        is TrackUIModel.Music -> {
            SoundModel(
                id = id,
                hash = hash,
                thumb = thumb,
                artist = artist,
                url = url,
                name = title,
                noMusic = false
            )
        }
        else -> {
            SoundModel(
                id = id,
                hash = null,
                thumb = "",
                artist = "",
                url = "",
                name = "",
                noMusic = true
            )
        }
    }
}

fun SoundModel.toUI(): TrackUIModel {
    return if (noMusic) {
        TrackUIModel.NoMusic(id = id)
    } else {
        // State and selection are not passed here, so a rebuilt Music takes the constructor
        // defaults for them.
        TrackUIModel.Music(
            id = id,
            hash = hash,
            thumb = thumb ?: "",
            artist = artist ?: "",
            url = url ?: "",
            title = name ?: ""
        )
    }
}
