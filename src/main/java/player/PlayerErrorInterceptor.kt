package player

import com.google.android.exoplayer2.ExoPlaybackException

/**
 * Told of each error that an ExoPlayerWrapper's player reports, before the wrapper's listeners.
 */
interface PlayerErrorInterceptor {
    fun onPlayerError(manager: ExoPlayerWrapper, error: ExoPlaybackException)
}
