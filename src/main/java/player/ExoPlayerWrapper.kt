/*
 * Adapts an ExoPlayer to the app's VideoPlayer interface. setSource builds a media source through
 * MediaSourceFactory and attaches one internal Player.Listener. That listener turns ExoPlayer
 * states into PlaybackStatus values and fans them out, first to the optional RetryController and
 * then to registered listeners. Errors pass through the PlayerErrorInterceptor before listeners
 * see them. currentlyPlaying remembers the last source, so repeated setSource calls reuse the
 * loaded media. stop clears it, and release detaches everything.
 */
package player

import android.net.Uri
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import app.video.player.RetryController
import app.video.player.RetryControllerImpl
import app.video.player.VideoPlayer
import java.util.Collections

class ExoPlayerWrapper(
    private val mediaSourceFactory: MediaSourceFactory,
    private val errorInterceptor: PlayerErrorInterceptor,
    private val player: ExoPlayer
) : VideoPlayer {
    /**
     * The source and its last path segment from the most recent rebuild, compared in setSource and
     * reset by stop.
     */
    private val currentlyPlaying = CurrentlyPlayingData()
    /**
     * The retry controller is notified of state changes ahead of listeners; while it is null,
     * setSource picks the live load error policy.
     */
    private var callback: RetryController? = null
    private val listeners: MutableList<VideoPlayer.PlayerListener> = Collections.synchronizedList(ArrayList())
    private val playerListener: Player.Listener = object : Player.Listener {
        // The last status delivered; a callback that maps to the same status is dropped. For
        // example, toggling playWhenReady during buffering stays BUFFERING and is not sent, but
        // toggling it while ready goes STARTED to PAUSED and is sent.
        private var previousState: VideoPlayer.PlaybackStatus? = null
        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            val playerState = mapPlayerState(playbackState)
            if (previousState == playerState) {
                return
            }
            callback?.onStateChanged(playerState, player.playerError)
            for (listener in listeners) {
                listener.onStateChanged(playerState, player.playerError)
            }

            previousState = playerState
        }

        // Errors reach the interceptor and then listeners with the current mapped state; the retry
        // controller is not told here and previousState is left unchanged.
        override fun onPlayerError(error: PlaybackException) {
            // The cast assumes every reported error is an ExoPlaybackException; any other type throws
            // ClassCastException.
            errorInterceptor.onPlayerError(this@ExoPlayerWrapper, error as ExoPlaybackException)
            for (listener in listeners) {
                listener.onStateChanged(state, error)
            }
        }

    }

    override fun prepare() {
        // Only rewinds to the start; it does not call player.prepare, which setSource does when it
        // loads media.
        player.seekTo(0L)
    }

    override val url: String? get() = currentlyPlaying.source?.url
    override fun play() {
        player.setPlayWhenReady(true)
    }

    override fun setRetryController(retryController: RetryControllerImpl) {
        callback = retryController
    }

    override fun setSpeed(speed: Float) {
        player.audioComponent?.volume = speed
    }

    /**
     * Reports 0 when the player has no audio component.
     */
    override val volume: Float get() = player.audioComponent?.volume ?: 0f

    override val state: VideoPlayer.PlaybackStatus get() = mapPlayerState(player.playbackState)

    override fun addListener(listener: VideoPlayer.PlayerListener) {
        listeners.add(listener)
        // A new listener receives the current state and error at once, without waiting for the
        // next change.
        listener.onStateChanged(state, player.playerError)
    }

    override fun removeListener(listener: VideoPlayer.PlayerListener) {
        listeners.remove(listener)
    }

    /**
     * True only when playWhenReady is set and the state is the one mapPlayerState splits into
     * STARTED or PAUSED.
     */
    override val isPlaying: Boolean get() = player.playWhenReady && player.playbackState == 3

    override fun setSource(source: VideoPlayer.Source, playWhenReady: Boolean) {
        // The media source is rebuilt only when the source or its last path segment changed
        val uri = Uri.parse(source.url)
        val currentLastPathSegment = uri.lastPathSegment
        // Source is compared with equals, so an equal source with a changed last segment (say
        // "a.mp4" to "b.mp4") still rebuilds.
        val shouldSetSource =
            currentlyPlaying.source != source || currentlyPlaying.lastPathSegment != currentLastPathSegment
        if (shouldSetSource) {
            currentlyPlaying.source = source
            currentlyPlaying.lastPathSegment = currentLastPathSegment

            // The live load error policy is used only while no retry controller is set
            val needsLiveRetryController = callback == null
            val mediaItem = MediaItem.Builder().setUri(uri).build()
            val mediaSource = mediaSourceFactory.createMediaSource(mediaItem, source.type, needsLiveRetryController)
            player.addListener(playerListener)
            player.setMediaSource(mediaSource)
            player.prepare()
        } else if (state === VideoPlayer.PlaybackStatus.FINISHED) {
            player.seekTo(0L)
        }

        // Applied in every branch, so calling with false on an unchanged source just pauses it.
        player.setPlayWhenReady(playWhenReady)
    }

    override fun setSourceUrl(url: String, playWhenReady: Boolean) {
        // A bare URL is always treated as progressive media.
        setSource(VideoPlayer.Source(url, VideoPlayer.SourceType.PROGRESSIVE), playWhenReady)
    }

    override val source: RetryController? get() = callback

    override fun setRepeatMode(mode: VideoPlayer.RepeatMode) {
        player.repeatMode = mode.code
    }

    private fun mapPlayerState(playerState: Int): VideoPlayer.PlaybackStatus {
        return when (playerState) {
            4 -> VideoPlayer.PlaybackStatus.FINISHED
            2 -> VideoPlayer.PlaybackStatus.BUFFERING
            3 -> if (isPlaying) VideoPlayer.PlaybackStatus.STARTED else VideoPlayer.PlaybackStatus.PAUSED
            // This state becomes ERROR when the player holds an error and IDLE otherwise.
            1 -> if (player.playerError != null) VideoPlayer.PlaybackStatus.ERROR else VideoPlayer.PlaybackStatus.IDLE
            else -> VideoPlayer.PlaybackStatus.IDLE
        }
    }

    override val playerView: ExoPlayer get() = player

    override fun pause() {
        player.setPlayWhenReady(false)
    }

    override fun release() {
        listeners.clear()
        // The listener is removed before stop, so the state changes from stop and release reach no
        // one.
        player.removeListener(playerListener)
        player.stop()
        player.release()
    }

    override fun stop(reset: Boolean) {
        // Forgetting the source makes the next setSource rebuild even when it is given the same
        // source again.
        currentlyPlaying.source = null
        currentlyPlaying.lastPathSegment = null
        // stop(reset) of the older player: a reset also drops the media.
        player.stop()
        if (reset) player.clearMediaItems()
    }

    override fun setMuted(muted: Boolean) {
        // Muting only changes the audio level; playback continues where it is.
        player.audioComponent?.volume = if (muted) 0f else 1f
    }

    private data class CurrentlyPlayingData(
        var source: VideoPlayer.Source? = null,
        var lastPathSegment: String? = null,
    )
}
