/*
 * Lists the states a track can be in, and a new Track starts at IDLE.
 */
package com.beldarex.domain.model.music

enum class TrackState {
    ERROR,
    IDLE,
    PREPARE,
    PLAY,
    PAUSE,
    RESUME
}
