/*
 * Error interceptor that ignores every playback error it receives.
 */
package player

import com.google.android.exoplayer2.ExoPlaybackException

class NoOpErrorInterceptor : PlayerErrorInterceptor {
    override fun onPlayerError(manager: ExoPlayerWrapper, error: ExoPlaybackException) {}
}
