/*
 * Plays a video sticker on a MediaPlayer taken from EditorMediaPlayer, drawing onto a TextureView
 * and showing or hiding a thumbnail image. Player work such as setup, start, pause, seek and
 * release runs on a single-thread executor, while view changes and Event updates are posted back
 * to the UI thread. initUIModel must come before addPlayer, play, stop or seeking, because these
 * read the lateinit uiModel. addPlayer prepares the player asynchronously, and the prepared
 * listener sets playerReady, which play and seekPlayerTo check. While playing, a ProgressRunnable
 * polls the position and keeps it inside the model's start and end window, stopping playback once
 * the end is reached.
 */
package com.beldarex.presentation.ui.stage.view.sticker

import android.media.MediaPlayer
import android.os.Handler
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.widget.ImageView
import com.beldarex.presentation.ui.base.postOnUiThread
import com.beldarex.presentation.ui.base.state.Event
import com.beldarex.presentation.ui.base.view.gone
import com.beldarex.presentation.ui.base.view.visible
import com.beldarex.presentation.ui.stage.view.editor.EditorMediaPlayer
import com.beldarex.presentation.ui.stage.viewmodel.VideoStickerUIModel
import logging.AppLogger
import java.util.concurrent.Executors

class LegacyMediaPlayerController(
    private val mediaCacheProvider: MediaCacheProvider,
    private val video_thumb: ImageView,
    private val player_view: TextureView,
) : MediaPlayerController {

    var muted = true
        private set
    /**
     * One worker thread runs player calls in the order they were submitted, so a release cannot
     * overlap a prepare or a seek.
     */
    private val executor = Executors.newSingleThreadExecutor()
    /**
     * Set only by the prepared listener and cleared on error or release; while it is false, play
     * and seekPlayerTo leave the player alone.
     */
    private var playerReady = false

    private lateinit var uiModel: VideoStickerUIModel
    private var eventPlayReady: Event<Boolean>? = null
    private var eventPlayProgress: Event<Int>? = null
    private var eventPlayFinished: Event<Unit>? = null
    var mediaPlayer: MediaPlayer? = null

    private fun getVideoSourcePath(): String {
        // Uses the cached file for sourceHash if the provider validates one, otherwise plays from
        // the model's url.
        return mediaCacheProvider.validatedFilePathOrNullOf(uiModel.sourceHash) ?: uiModel.url
    }

    private fun initPlayer() {
        // The instance is the shared EditorMediaPlayer player; the listeners set below replace any
        // that were set on it earlier.
        mediaPlayer = EditorMediaPlayer.player
        mediaPlayer?.setOnPreparedListener {
            // Callbacks that arrive after this controller has dropped its player are ignored.
            if (mediaPlayer == null) return@setOnPreparedListener
            postOnUiThread {
                playerReady = true
                eventPlayReady?.value = true
            }
        }
        mediaPlayer?.setOnCompletionListener {
            if (mediaPlayer == null) return@setOnCompletionListener
            postOnUiThread {
                stop(shouldUpdateTimeline = true)
            }
        }
        // Resets the player on the executor and drops the reference so a later addPlayer sets it
        // up again. Returning true marks the error as handled, so MediaPlayer does not also call
        // the completion listener.
        mediaPlayer?.setOnErrorListener { mp, what, extra ->
            executor.submit {
                mp?.reset()
                mediaPlayer = null
                playerReady = false
                postOnUiThread {
                    video_thumb.visible()
                    eventPlayReady?.value = false
                }
            }
            return@setOnErrorListener true
        }
    }

    override fun addPlayer() {
        executor.submit {
            // While a player is held, a repeated addPlayer does nothing.
            if (mediaPlayer != null) return@submit
            initPlayer()
            postOnUiThread {
                eventPlayReady?.value = false
            }
            val videoPlayPath = getVideoSourcePath()
            try {
                mediaPlayer?.setDataSource(videoPlayPath)
                mediaPlayer?.prepareAsync()
            } catch (e: Throwable) {
                releasePlayer()
                return@submit
            }
            // If the TextureView is not available yet, no surface is attached here; setSurface can
            // supply one later.
            setPlayerSurfaceIfNeeded()
        }
    }

    /**
     * Video of [MediaPlayer] needs a [Surface] to be playable; sets it if [player_view] is ready.
     */
    private fun setPlayerSurfaceIfNeeded() {
        if (!player_view.isAvailable || player_view.surfaceTexture == null) return
        mediaPlayer?.setSurface(Surface(player_view.surfaceTexture))
    }

    override fun initUIModel(
        model: VideoStickerUIModel,
        eventPlayReady: Event<Boolean>,
        eventPlayProgress: Event<Int>,
        eventPlayFinished: Event<Unit>
    ) {
        this.uiModel = model
        this.eventPlayReady = eventPlayReady
        this.eventPlayProgress = eventPlayProgress
        this.eventPlayFinished = eventPlayFinished
    }


    /**
     * Returns the position clamped to the model window. With start 1000 and end 5000, a reading of
     * 800 seeks to 1000 and returns 1000, while 5000 stops playback and returns 1000.
     */
    private fun progress(): Int {
        val mediaPlayer = mediaPlayer ?: return 0

        var pr = try {
            mediaPlayer.currentPosition
        } catch (e: Exception) {
            return 0
        }
        val startTimeMs = uiModel.startTimeMs.toInt()
        val endTimeMs = uiModel.endTimeMs.toInt()

        if (pr < startTimeMs) {
            seekPlayerTo(startTimeMs.toLong())
            AppLogger.i("Timeline eventPlayProgress <limit pr: $startTimeMs")
            pr = startTimeMs
        }
        if (pr >= endTimeMs) {
            stop(shouldUpdateTimeline = true)
            AppLogger.i("Timeline eventPlayProgress >limit pr: $startTimeMs")
            return startTimeMs
        }
        return pr
    }

    override fun onDetachedFromWindow() {
        // Drops pending progress ticks so nothing keeps polling after the view leaves the window.
        playProgressHandler.removeCallbacksAndMessages(null)
    }

    override fun pause() {
        executor.submit {
            if (mediaPlayer?.isPlaying == true) {
                mediaPlayer?.pause()
            }
            postOnUiThread {
                // Finished is reported even when the player was not playing.
                eventPlayFinished?.value = Unit
                playProgressHandler.removeCallbacks(playProgress)
            }
        }

    }

    override fun play(
        startTime: Long,
        eventVideoReady: Event<Boolean>,
        eventPlayProgress: Event<Int>,
        eventPlayFinished: Event<Unit>
    ) {
        this.eventPlayReady = eventVideoReady
        this.eventPlayProgress = eventPlayProgress
        this.eventPlayFinished = eventPlayFinished

        // Before the player is prepared, play only resets to the start and reports not ready.
        if (playerReady) {
            seekPlayerTo(startTime)

            // The seek above is only queued on the executor, so this reading can still be the old
            // position. The runnable emits only values at or above it.
            playProgress.currentPosition =  try{
                mediaPlayer?.currentPosition
            } catch (e: Exception) {
                0
            } ?: 0
            playProgress.shouldRun = true
            this.eventPlayProgress?.value = playProgress.currentPosition
            playProgressHandler.post(playProgress)
            video_thumb.gone()

            executor.submit {
                mediaPlayer?.let {
                    // setMuted only stores the flag, so a change takes effect the next time play
                    // runs.
                    val volume = if (muted) 0f else 1f
                    it.start()
                    it.setVolume(volume, volume)
                }
            }
        } else {
            stop(shouldUpdateTimeline = true)
            this.eventPlayReady?.value = false
        }
    }

    override fun releasePlayer() {
        player_view.surfaceTextureListener = null
        // Cleared at once, before the queued release runs, so play and seek stop touching the
        // player right away.
        playerReady = false
        executor.submit {
            if (mediaPlayer == null) return@submit
            mediaPlayer?.release()
            mediaPlayer = null
            postOnUiThread {
                eventPlayReady?.value = false
            }
        }

    }

    override fun seekPlayerTo(positionMs: Long) {
        if (playerReady) {

            executor.submit {
                mediaPlayer?.seekTo(positionMs, MediaPlayer.SEEK_CLOSEST)
            }

            // Seeking to about the start position leaves the thumbnail as it is
            if (positionMs >= (uiModel.startTimeMs - 50) && positionMs <= (uiModel.startTimeMs + 50)) return
            if (video_thumb.visibility == View.VISIBLE) video_thumb.gone()
        }
    }

    override fun setMuted(muted: Boolean) {
        this.muted = muted
    }

    override fun setSurface(surface: Surface?) {
        mediaPlayer?.setSurface(surface)
    }


    /**
     * A Handler built without a Looper uses the current thread's looper, so the controller must be
     * created on a looper thread for the ticks to run there.
     */
    private val playProgressHandler = Handler()
    private val playProgress = ProgressRunnable()

    inner class ProgressRunnable : Runnable {
        var currentPosition = 0
        var shouldRun = true

        override fun run() {
            if (shouldRun) {
                val pr = progress()
                AppLogger.i("Timeline eventPlayProgress should run pr: $pr")
                AppLogger.i("Timeline eventPlayProgress currentPosition: $currentPosition")
                // Backward readings are skipped; with currentPosition 3000 and pr 2990, nothing is
                // emitted and the tick is posted again.
                if (pr >= currentPosition) {
                    currentPosition = pr
                    AppLogger.i("Timeline eventPlayProgress pr >= currentPosition: ")
                    eventPlayProgress?.value = pr
                }

                playProgressHandler.postDelayed(this, DELAY)
            }
        }
    }

    override fun stop(shouldUpdateTimeline: Boolean) {
        // Clearing the flag and removing callbacks together stops the loop even if a tick is
        // running right now.
        playProgress.shouldRun = false
        playProgressHandler.removeCallbacks(playProgress)
        executor.submit {
            if (mediaPlayer?.isPlaying == true) {
                mediaPlayer?.pause()
            }
        }
        video_thumb.visible()

        if (shouldUpdateTimeline) {
            eventPlayProgress?.value = uiModel.startTimeMs.toInt()
        }
        // Returns to the start, which has an effect only when the player is ready, and then
        // reports the run as finished.
        seekPlayerTo(uiModel.startTimeMs)
        eventPlayFinished?.value = Unit
    }

    companion object {
        private const val DELAY = 10L
    }

}
