/*
 * Callbacks for playback start, completion, player failure, and track errors that are either
 * network or unknown.
 */
package com.beldarex.presentation.ui.base

interface MediaPlayerCallback {

    fun onTrackPlay()

    fun onTrackError(error: Error)

    fun onTrackComplete()

    fun onMediaPlayerError()

    sealed class Error {
        object NetworkError : Error()
        object UnknownError : Error()
    }
}
