/*
 * Abstracts an ExoPlayer-backed player: playback controls, setting a source by URL or by typed
 * Source, and listeners that receive PlaybackStatus changes with any failure. RetryControllerImpl
 * plugs in as such a listener and calls stop and setSourceUrl to restart a failed stream.
 */
package app.video.player

import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.PlaybackException

interface VideoPlayer {
    val state: PlaybackStatus
    val url: String?
    val isPlaying: Boolean
    val source: RetryController?
    val volume: Float
    val playerView: ExoPlayer

    fun setRepeatMode(mode: RepeatMode)
    fun setMuted(mute: Boolean)
    fun setSpeed(speed: Float)

    fun prepare()
    fun stop(reset: Boolean)
    fun release()
    fun pause()
    fun play()

    fun setSource(source: Source, bufferingOnStart: Boolean)
    fun setSourceUrl(url: String, bufferingOnStart: Boolean)
    fun setRetryController(controller: app.video.player.RetryControllerImpl)

    fun addListener(listener: PlayerListener)
    fun removeListener(listener: PlayerListener)

    enum class PlaybackStatus {
        IDLE, BUFFERING, STARTED, FINISHED, PAUSED, ERROR
    }

    interface PlayerListener {
        /**
         * RetryControllerImpl reads failure only when state is ERROR.
         */
        fun onStateChanged(state: PlaybackStatus, failure: PlaybackException?)
    }

    data class Source(
        val url: String,
        val type: SourceType,
    )

    enum class SourceType {
        PROGRESSIVE, DASH, HLS
    }

    enum class RepeatMode(val code: Int) {
        OFF(0), ONE(1), ALL(2)
    }
}
