/*
 * Receives player events; implementers must handle state, start and stop, while errors are ignored
 * unless overridden.
 */
package com.beldarex.presentation.ui.base

import com.google.android.exoplayer2.PlaybackException

interface ExoPlayerCallBack {
    fun onPlayerError(error: PlaybackException) = Unit
    fun onPlayerStateChanged(state: Int)
    fun onPlayerStarted()
    fun onPlayerStopped()
}
