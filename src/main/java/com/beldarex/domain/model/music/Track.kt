/*
 * Describes one music track, where only id and title are non-null.
 */
package com.beldarex.domain.model.music

/**
 * state and isSelected are mutable data-class properties, so changing them also changes equals and
 * hashCode results.
 */
data class Track(val id: String,
                 val hash: String?,
                 val thumb: String?,
                 val artist: String?,
                 val url: String?,
                 val title: String,
                 var state: TrackState = TrackState.IDLE,
                 var isSelected: Boolean = false
)
