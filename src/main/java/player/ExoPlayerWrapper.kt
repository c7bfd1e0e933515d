package player

import android.net.Uri
import cc.i1_2
import cc.m1
import cc.o_2
import cc.p_2
import cc.v0
import app.video.player.RetryController
import app.video.player.RetryControllerImpl
import app.video.player.VideoPlayer
import java.util.Collections

class ExoPlayerWrapper(
    private val mediaSourceFactory: MediaSourceFactory,
    private val errorInterceptor: PlayerErrorInterceptor,
    private val player: p_2
) : VideoPlayer {
    private val currentlyPlaying = CurrentlyPlayingData()
    private var callback: RetryController? = null
    private val listeners: MutableList<VideoPlayer.PlayerListener> = Collections.synchronizedList(ArrayList())
    /**
     * Forwards state changes only when the mapped state differs, so repeated raw states and
     * playWhenReady-only changes are not reported.
     */
    private val playerListener: m1.c_2 = object : m1.c_2 {
        private var previousState: VideoPlayer.PlayerState2? = null
        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            val playerState = mapPlayerState(playbackState)
            if (previousState == playerState) {
                return
            }
            // The retry controller is told before the listeners.
            callback?.onStateChanged(playerState, player.c())
            for (listener in listeners) {
                listener.onStateChanged(playerState, player.c())
            }

            previousState = playerState
        }

        override fun onPlayerError(error: i1_2) {
            // The cast assumes every reported error is an o_2; any other type throws
            // ClassCastException.
            errorInterceptor.onPlayerError(this@ExoPlayerWrapper, error as o_2)
            for (listener in listeners) {
                // Errors are not sent to the retry controller, and previousState is left
                // unchanged.
                listener.onStateChanged(getState(), error)
            }
        }

    }

    override fun prepare() {
        player.r(0L)
    }

    override fun getUrl(): String? = currentlyPlaying.source?.toString()
    override fun play() {
        player.j(true)
    }

    override fun setRetryController(retryController: RetryControllerImpl) {
        callback = retryController
    }

    override fun setSpeed(speed: Float) {
        player.J()?.w0(speed)
    }

    /**
     * Returns 0 when no audio component is available.
     */
    override fun getVolume(): Float = player.J()?.apply { C0() }?.b0_3 ?: 0f

    override fun getState(): VideoPlayer.PlayerState2 = mapPlayerState(player.O())

    override fun addListener(listener: VideoPlayer.PlayerListener) {
        listeners.add(listener)
        // A new listener gets the current state right away, without waiting for a change.
        listener.onStateChanged(getState(), player.c())
    }

    override fun removeListener(listener: VideoPlayer.PlayerListener) {
        listeners.remove(listener)
    }

    /**
     * Playing means play-when-ready is set and the raw state is 3, which maps to ready.
     */
    override fun isPlaying(): Boolean = player.B() && player.O() == 3

    override fun setSource(source: VideoPlayer.Source2, playWhenReady: Boolean) {
        // The media source is rebuilt only when the source or its last path segment changed
        val uri = Uri.parse(source.url)
        val currentLastPathSegment = uri.lastPathSegment
        // Same source with the same last segment keeps the loaded media; a finished one is only
        // rewound.
        val shouldSetSource =
            currentlyPlaying.source != source || currentlyPlaying.lastPathSegment != currentLastPathSegment
        if (shouldSetSource) {
            currentlyPlaying.source = source
            currentlyPlaying.lastPathSegment = currentLastPathSegment

            // The live load error policy is used only while no retry controller is set
            val needsLiveRetryController = callback == null
            val mediaItem = v0.a_2().apply {
                b = uri
            }.a()
            val mediaSource = mediaSourceFactory.createMediaSource(mediaItem, source.type, needsLiveRetryController)
            // The listener is added on every source change, so it may be registered more than
            // once.
            player.y(playerListener)
            player.D(mediaSource)
            player.d()
        } else if (getState() === VideoPlayer.PlayerState2.FINISHED) {
            player.r(0L)
        }

        player.j(playWhenReady)
    }

    override fun setSourceUrl(url: String, playWhenReady: Boolean) {
        setSource(VideoPlayer.Source2(url, VideoPlayer.SourceType.PROGRESSIVE), playWhenReady)
    }

    override fun getSource(): RetryController? = callback

    override fun setPlaybackMode(value: VideoPlayer.PlaybackMode) {
        player.Q(value.playerValue)
    }

    private fun mapPlayerState(playerState: Int): VideoPlayer.PlayerState2 {
        return when (playerState) {
            4 -> VideoPlayer.PlayerState2.FINISHED
            2 -> VideoPlayer.PlayerState2.BUFFERING
            3 -> if (isPlaying()) VideoPlayer.PlayerState2.STARTED else VideoPlayer.PlayerState2.PAUSED
            // Idle with a pending error reports ERROR, otherwise IDLE.
            1 -> if (player.c() != null) VideoPlayer.PlayerState2.ERROR else VideoPlayer.PlayerState2.IDLE
            else -> VideoPlayer.PlayerState2.IDLE
        }
    }

    override fun getPlayerView(): p_2 {
        return player
    }

    override fun pause() {
        player.j(false)
    }

    override fun release() {
        // Listeners are cleared and detached before release, so the stop produces no callbacks.
        listeners.clear()
        player.t(playerListener)
        player.stop()
        player.release()
    }

    override fun stop(reset: Boolean) {
        // Clearing the remembered source forces the next setSource to rebuild the media.
        currentlyPlaying.source = null
        currentlyPlaying.lastPathSegment = null
        player.stop(reset)
    }

    override fun setMuted(muted: Boolean) {
        // The URL and type are read before stop(true) clears them. Note the muted flag is passed
        // as playWhenReady.
        val mediaLocation = getUrl()
        val sourceType: VideoPlayer.SourceType? = currentlyPlaying.source?.type
        stop(true)
        if (mediaLocation != null && sourceType != null) setSource(
            VideoPlayer.Source2(mediaLocation, sourceType),
            muted
        )
    }

    private data class CurrentlyPlayingData(
        var source: VideoPlayer.Source2? = null,
        var lastPathSegment: String? = null,
    )
}
