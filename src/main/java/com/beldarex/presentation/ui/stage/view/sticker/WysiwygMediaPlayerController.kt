/*
 * Drives one pooled media player for a video sticker and reports readiness, progress and
 * completion through Event objects supplied by the caller. initUIModel stores the model and events
 * and takes a player from the pool, keyed by scene id and source path. addPlayer attaches the
 * state listener and starts asynchronous preparation. play starts playback and a 10 ms main-thread
 * progress poll that is clamped to the model's start/end window. pause, stop and completion cancel
 * the poll, fire the finished event and drop the events unless a newer play has rebound them.
 */
package com.beldarex.presentation.ui.stage.view.sticker

import android.os.Handler
import android.os.Looper
import android.view.Surface
import com.beldarex.presentation.ui.base.state.Event
import com.beldarex.presentation.ui.stage.viewmodel.VideoStickerUIModel
import logging.AppLogger
import java.util.concurrent.Executors
import kotlin.math.abs

internal class WysiwygMediaPlayerController(
    private val mediaCacheProvider: MediaCacheProvider,
    private val pool: MediaPlayerPool,
) : MediaPlayerController {

    /**
     * Applied as volume 0 or 1 only on the next play call.
     */
    private var muted: Boolean = true
    private var player: StatefulMediaPlayer? = null
    /**
     * A single thread runs prepare work and surface changes off the main thread, in the order they
     * were submitted.
     */
    private val executor = Executors.newSingleThreadExecutor()
    private val handler = Handler(Looper.getMainLooper())

    private lateinit var uiModel: VideoStickerUIModel
    private var isReady: Event<Boolean>? = null
    private var playProgress: Event<Int>? = null
    private var isFinished: Event<Unit>? = null
    /**
     * Progress is only emitted when it is not below this value; pause and play reset it to 0.
     */
    private var previousProgress: Int = 0
    /**
     * Incremented by each play so that cleanup posted by an earlier pause can tell whether the
     * events have since been rebound.
     */
    private var playGeneration: Int = 0

    private val listener: (StatefulMediaPlayer.State) -> Unit = { state: StatefulMediaPlayer.State ->
        when (state) {
            StatefulMediaPlayer.State.PREPARED -> {
                isReady?.value = true
            }
            StatefulMediaPlayer.State.PLAYBACK_COMPLETED -> {
                stop(false)
            }
            // Stops polling, re-prepares with a reset unless the player still reports ready, and
            // reports not ready.
            StatefulMediaPlayer.State.ERROR -> {
                handler.removeCallbacks(progressRunnable)
                ensurePlayerReady(shouldReset = true)
                isReady?.value = false
            }
            else -> {
                // no-op
            }
        }
    }

    private fun ensurePlayerReady(shouldReset: Boolean = false) {
        // Skips re-preparing a player that is already ready.
        if (isPlayerReady()) return
        executor.submit(Runnable {
            player?.runCatchingSafely {
                if (shouldReset) reset()
                setDataSource()
                prepareAsync()
            }
        })
    }

    private fun getVideoSourcePath(): String =
        mediaCacheProvider.validatedFilePathOrNullOf(uiModel.sourceHash) ?: uiModel.url

    private fun initializePlayer() {
        val sceneId = uiModel.sceneId
        val videoSourcePath = getVideoSourcePath()
        val key = MediaPlayerPool.Key(sceneId = sceneId, url = videoSourcePath)
        val stateful = pool.get(key)
        stateful.startMs = uiModel.startTimeMs
        player = stateful
    }

    private fun isPlayerReady(): Boolean = player?.isReady() == true

    /**
     * Clamps the position to the window: with start 1000 and end 5000, position 300 seeks to 1000
     * and returns 1000, while 5200 stops playback and returns 5000.
     */
    private fun setProgress(): Int {
        var timeline = 0
        player?.runCatchingSafely { timeline = currentPosition }
        val startMs = uiModel.startTimeMs.toInt()
        val endMs = uiModel.endTimeMs.toInt()

        when {
            timeline < startMs -> {
                player?.runCatchingSafely { seekTo(startMs.toLong(), false) }
                timeline = startMs
            }

            timeline >= endMs -> {
                stop(false)
                timeline = endMs
            }
        }

        AppLogger.d("Timeline position=$timeline [start=$startMs, end=$endMs]")

        return timeline
    }

    private val progressRunnable: Runnable = object : Runnable {
        override fun run() {
            player?.runCatchingSafely {
                // The bare return leaves run before postDelayed, so polling ends once the events
                // are cleared.
                val eventPlayProgress = playProgress ?: return
                val progress = setProgress()

                // After a backward seek, for example from 3000 to 2000, updates are held back
                // until the position passes 3000 again.
                if (progress >= previousProgress) {
                    previousProgress = progress
                    eventPlayProgress.value = progress
                }
            }
            handler.postDelayed(this, 10L)
        }
    }

    override fun setMuted(muted: Boolean) {
        this.muted = muted
    }

    override fun addPlayer() {
        // The player may be null if nothing has been taken from the pool yet.
        if (player == null) {
            initializePlayer()
        }
        player?.also {
            it.onStateChanged = listener
            it.startMs = uiModel.startTimeMs
        }
        ensurePlayerReady()
        isReady?.value = isPlayerReady()
    }

    override fun initUIModel(
        model: VideoStickerUIModel,
        eventPlayReady: Event<Boolean>,
        eventPlayProgress: Event<Int>,
        eventPlayFinished: Event<Unit>,
    ) {
        uiModel = model
        isReady = eventPlayReady
        playProgress = eventPlayProgress
        isFinished = eventPlayFinished
        initializePlayer()
    }

    override fun onDetachedFromWindow() {
        handler.removeCallbacksAndMessages(null)
    }

    override fun releasePlayer() {
        // Players come from the pool and are not released here
    }

    override fun pause() {
        // Polling is cancelled first so that no progress arrives after the finished event.
        handler.removeCallbacks(progressRunnable)
        previousProgress = 0
        player?.runCatchingSafely { pause() }
        val finished = isFinished
        val generation = playGeneration
        handler.post {
            finished?.value = Unit
            // If play ran before this posted block, the generations differ and the new events are
            // kept.
            if (generation == playGeneration) {
                isReady = null
                playProgress = null
                isFinished = null
            }
        }
    }

    override fun stop(shouldUpdateTimeline: Boolean) {
        pause()
    }

    override fun play(
        startTime: Long,
        eventVideoReady: Event<Boolean>,
        eventPlayProgress: Event<Int>,
        eventPlayFinished: Event<Unit>,
    ) {
        playGeneration++
        isReady = eventVideoReady
        playProgress = eventPlayProgress
        isFinished = eventPlayFinished
        player?.runCatchingSafely {
            if (isPlayerReady()) {
                previousProgress = 0
                handler.post(progressRunnable)
                // Seeks only on drift over 500 ms: start 2000 at position 2300 plays on without
                // seeking.
                if (abs(startTime - currentPosition) > 500L) {
                    seekPlayerTo(startTime)
                }
                val volume = if (muted) 0F else 1F
                delegate.setVolume(volume, volume)
                play()
            } else {
                // Not ready: preparation starts, and PREPARED later sets the ready event to true.
                ensurePlayerReady()
            }
        }
    }

    override fun seekPlayerTo(positionMs: Long) {
        player?.runCatchingSafely {
            if (!isReady()) return
            seekTo(positionMs)
        }
    }

    override fun setSurface(surface: Surface?) {
        // Runs on the executor so it follows any pending prepare work.
        executor.execute {
            player?.surface = surface
        }
    }

}
