/*
 * Plays a muted, looping video on this SurfaceView with a MediaPlayer, asking the injected
 * provider for the stream URL by videoId when no URL is set. Attaching registers a surface
 * callback and a network-active listener. Surface creation builds the player and sets INITIALIZED;
 * prepare then fetches the URL on a background coroutine and calls prepareAsync. The prepared
 * callback binds the surface and starts playback if playWhenReady is set, optionally after
 * startDelay. Surface loss, detach or a NotFound URL release the player to IDLE, while failed
 * network attempts set a flag the network listener uses to retry.
 */
package com.valrebex.create.presentation.main.view

import android.content.Context
import android.media.MediaPlayer
import android.net.ConnectivityManager
import android.util.AttributeSet
import android.view.Surface
import android.view.SurfaceHolder
import android.view.SurfaceView
import com.beldarex.engagement.player.VideoUrlProvider
import com.beldarex.engagement.player.VideoUrlProviderError
import java.net.UnknownHostException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

/**
 * View wrapper around [MediaPlayer].
 *
 * Call [prepare] to obtain video url and prepare player in the background. Once the player is prepared,
 * playback starts if [playWhenReady] is set.
 */
internal class VimeoMediaPlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : SurfaceView(context, attrs, defStyleAttr, defStyleRes), KoinComponent {

    private val videoUrlProvider: VideoUrlProvider by inject()
    private var mediaPlayer: MediaPlayer? = null

    var videoId: String? = null
    var videoUrl: String? = null
    var playWhenReady = false
    /**
     * Gates actions: prepare acts only from INITIALIZED, and a delayed start fires only from
     * PREPARED or PLAYING.
     */
    private var state: PlaybackState = PlaybackState.IDLE

    private var prepareJob: Job? = null
    private var startJob: Job? = null
    private var startDelay: Long = 0
    private val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    var videoStateListener: VideoStateListener? = null
    /**
     * Set when a failure looks network-related; the network listener consumes and clears it.
     */
    private var pendingNetworkRetry = false

    // Resumes loading or playback once the network is back after a failed attempt
    private val networkActiveListener = ConnectivityManager.OnNetworkActiveListener {
        if (pendingNetworkRetry) {
            pendingNetworkRetry = false
            startDelay = startDelay

            // From IDLE only playWhenReady is set, so the next surfaceCreated prepares; from
            // INITIALIZED preparation reruns at once; from PAUSED playback resumes.
            when (state) {
                PlaybackState.IDLE -> {
                    playWhenReady = true
                }
                PlaybackState.INITIALIZED -> {
                    playWhenReady = true
                    prepare()
                }
                PlaybackState.PAUSED -> {
                    playWhenReady = true
                    setState(VimeoMediaPlayerView.PlaybackState.PLAYING)
                    startPlayback()
                }
                else -> Unit
            }
        }
    }

    /**
     * Returning false reports the error as unhandled, so MediaPlayer's own error path continues
     * after logging.
     */
    private object MediaPlayerErrorLogger : MediaPlayer.OnErrorListener {
        override fun onError(player: MediaPlayer, what: Int, extra: Int): Boolean {
            Timber.d("Media player error $what")
            return false
        }
    }

    private val surfaceCallback = object : SurfaceHolder.Callback {
        override fun surfaceChanged(holder: SurfaceHolder?, format: Int, width: Int, height: Int) {
        }

        // The player cannot render without its surface, so it is torn down with it.
        override fun surfaceDestroyed(holder: SurfaceHolder?) {
            release()
        }

        override fun surfaceCreated(holder: SurfaceHolder) {
            setupMediaPlayer(holder.surface)
        }
    }

    /**
     * Obtains the video url if needed and prepares the player asynchronously.
     */
    internal fun prepare() {
        // Calls made before a surface exists (IDLE) or while already preparing or playing are
        // ignored.
        if (state == PlaybackState.INITIALIZED) {
            setState(PlaybackState.PREPARING)
            prepareJob?.cancel()
            prepareJob = GlobalScope.launch(Dispatchers.Default) {
                fetchVideoUrl()

                try {
                    // When the URL fetch failed, videoUrl stays null and no data source is set.
                    videoUrl?.let {
                        mediaPlayer?.setDataSource(videoUrl)
                        mediaPlayer?.prepareAsync()
                    }
                } catch (exception: Exception) {
                    // Only an UnknownHostException, a failed host lookup, is treated as retryable
                    // once the network returns.
                    pendingNetworkRetry = when (exception) {
                        is UnknownHostException -> true
                        else -> false
                    }

                    Timber.e(exception, "Could not to load video $videoUrl")
                    mediaPlayer?.reset()
                    // Returning to INITIALIZED lets a later prepare call try again.
                    setState(PlaybackState.INITIALIZED)
                }
            }.apply { start() }
        }
    }

    internal suspend fun fetchVideoUrl() {
        // A URL already set skips the provider; otherwise videoId must be non-null or the !!
        // throws.
        if (videoUrl == null) {
            val urlResult = videoUrlProvider.provideVideoUrl(videoId!!)

            if (urlResult.isSuccess()) {
                videoUrl = urlResult.getOrThrow()
            }
            urlResult.onError {
                // Retry is armed only when there is no connected active network.
                pendingNetworkRetry = !(connectivityManager.activeNetworkInfo?.isConnected ?: false)
                Timber.d("Could not to obtain vimeo videoUrl for $videoId")

                // NotFound is treated as final, so the player is released on the main thread and
                // state returns to IDLE.
                if (it is VideoUrlProviderError.NotFound) {
                    withContext(Dispatchers.Main) { release() }
                } else {
                    mediaPlayer?.reset()
                    setState(PlaybackState.INITIALIZED)
                }
            }
        }
    }

    private fun setupMediaPlayer(surface: Surface) {
        mediaPlayer = MediaPlayer().apply {
            setVolume(0f, 0f)
            isLooping = true

            setOnInfoListener(object : MediaPlayer.OnInfoListener {
                override fun onInfo(mp: MediaPlayer, what: Int, extra: Int): Boolean {
                    return when (what) {
                        // The first rendered frame, not the start call, marks PLAYING and notifies
                        // the listener.
                        MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START -> {
                            setState(PlaybackState.PLAYING)
                            true
                        }
                        else -> false
                    }
                }
            })
            setOnErrorListener(MediaPlayerErrorLogger)

            setOnPreparedListener(object : MediaPlayer.OnPreparedListener {
                override fun onPrepared(player: MediaPlayer) {
                    setState(PlaybackState.PREPARED)
                    try {
                        // The surface is bound only after preparation; if it was released
                        // meanwhile this throws IllegalArgumentException, which is logged.
                        player.setSurface(surface)
                        if (playWhenReady) {
                            startPlayback()
                        }
                    } catch (e: IllegalArgumentException) {
                        Timber.d("The surface has already been released")
                    }
                }
            })
        }

        // If playWhenReady was set earlier, for example by the network listener, preparation
        // begins immediately.
        setState(PlaybackState.INITIALIZED)
        if (playWhenReady) {
            prepare()
        }
    }

    private fun startPlayback() {
        startJob?.cancel()

        // With startDelay 500, start runs on the main thread after 500 ms and only if still
        // PREPARED or PLAYING, so a release during the wait skips it.
        if (startDelay != 0L) {
            startJob = GlobalScope.launch(Dispatchers.Main) {
                delay(startDelay)
                if (state == PlaybackState.PREPARED || state == PlaybackState.PLAYING) mediaPlayer?.start()
            }
        } else {
            mediaPlayer?.start()
        }
    }

    /**
     * Only transitions to PLAYING notify, and each one does, even when already PLAYING.
     */
    private fun setState(newState: PlaybackState) {
        this.state = newState
        if (newState == PlaybackState.PLAYING) {
            videoStateListener?.onPlaybackStarted()
        }
    }

    /**
     * Cancelling the prepare job stops a pending fetch, and nulling mediaPlayer turns later
     * null-safe calls into no-ops.
     */
    private fun release() {
        setState(PlaybackState.IDLE)
        playWhenReady = false
        prepareJob?.cancel()
        mediaPlayer?.setSurface(null)
        mediaPlayer?.release()
        mediaPlayer = null
        videoStateListener?.onPlaybackReleased()
    }

    interface VideoStateListener {
        fun onPlaybackStarted()
        fun onPlaybackReleased()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        connectivityManager.addDefaultNetworkActiveListener(networkActiveListener)
        holder.addCallback(surfaceCallback)
    }

    override fun onDetachedFromWindow() {
        // Skips a second release when the surface callback already released the player.
        if (mediaPlayer != null) release()
        holder.removeCallback(surfaceCallback)
        connectivityManager.removeDefaultNetworkActiveListener(networkActiveListener)
        super.onDetachedFromWindow()
    }

    private enum class PlaybackState {
        IDLE, INITIALIZED, PREPARING, PREPARED, PLAYING, PAUSED
    }
}
