/*
 * Wraps a MediaPlayer with an explicit state machine and reports every state change through
 * onStateChanged. Expected order: setDataSource, prepareAsync, then play, pause or seekTo once a
 * ready state is reached, and release last. Seeks go through a dedicated HandlerThread so that
 * bursts of requests collapse into one. A start position set before preparation is applied on
 * prepare, and in that case PREPARED is reported only after the seek completes.
 */
package com.beldarex.presentation.ui.stage.view.sticker

import android.media.MediaPlayer
import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import android.view.Surface
import com.beldarex.data.utils.isLocalFile
import logging.AppLogger

class StatefulMediaPlayer(private val url: String,
                          val delegate: MediaPlayer,
                          private val provider: MediaCacheProvider) : MediaPlayer.OnPreparedListener,
        MediaPlayer.OnSeekCompleteListener,
        MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener,
        Handler.Callback {

    private val seekerHandler: Handler

    /**
     * Setting a listener immediately replays the current state, so a late subscriber still sees
     * it.
     */
    var onStateChanged: ((State) -> Unit)? = null
        set(value) {
            field = value
            value?.invoke(state)
        }

    var surface: Surface? = null
        set(value) {
            // An identical surface is skipped, and an IllegalStateException from the player is
            // logged instead of thrown.
            if (field === value) return
            field = value
            try {
                delegate.setSurface(value)
            } catch (ise: IllegalStateException) {
                AppLogger.logE(ise)
            }
        }

    var startMs: Long = 0
        set(value) {
            field = value

            // Seeks only when playback is at or past the new start: at 3000 ms with startMs 2000
            // it seeks back, but at 1000 ms it does not.
            if (currentPosition >= value) {
                seekTo(value)
            }
        }

    var state = State.IDLE
        private set(value) {
            field = value
            onStateChanged?.invoke(value)
        }

    private var retryCount = 0

    init {
        val seekerThread = HandlerThread("seeker")
        seekerThread.start()
        seekerHandler = Handler(seekerThread.looper, this)

        delegate.setOnPreparedListener(this)
        delegate.setOnCompletionListener(this)
        delegate.setOnErrorListener(this)
    }

    val currentPosition: Int
        get() = delegate.currentPosition

    fun isReady() = state.ready

    override fun handleMessage(msg: Message): Boolean {
        // Seek messages that arrive while the player is not ready are dropped by returning false.
        if (msg.what == 0 && isReady()) {
            delegate.seekTo(msg.arg1.toLong(), MediaPlayer.SEEK_CLOSEST)
            return true
        }

        return false
    }

    override fun onCompletion(mp: MediaPlayer) {
        state = State.PLAYBACK_COMPLETED
    }

    override fun onError(mp: MediaPlayer, what: Int, extra: Int): Boolean {
        retryCount += 1
        state = State.ERROR
        return true
    }

    override fun onPrepared(mp: MediaPlayer) {
        if (startMs != 0L && currentPosition.toLong() != startMs) {
            delegate.setOnSeekCompleteListener(this)
            val target = startMs
            // Posted straight to the seeker thread rather than through seekTo, because
            // handleMessage would drop the seek while the state is still PREPARING.
            seekerHandler.post { delegate.seekTo(target, MediaPlayer.SEEK_CLOSEST) }
        } else {
            state = State.PREPARED
        }
    }

    override fun onSeekComplete(mp: MediaPlayer) {
        delegate.setOnSeekCompleteListener(null)
        state = State.PREPARED
    }

    fun pause() {
        if (state == State.STARTED) {
            delegate.pause()
            state = State.PAUSED
        }
    }

    fun play() {
        if (!isReady()) return

        delegate.start()
        state = State.STARTED
    }

    fun prepareAsync() {
        if (state != State.INITIALIZED) return

        delegate.prepareAsync()
        state = State.PREPARING
    }

    fun release() {
        // The surface is cleared and pending seeks are removed while the delegate is still live;
        // only then does the seeker looper quit.
        surface = null
        seekerHandler.removeCallbacksAndMessages(null)
        seekerHandler.looper.quitSafely()
        delegate.release()
        state = State.RELEASED
    }

    fun reset() {
        delegate.reset()
        state = State.IDLE
    }

    fun seekTo(msec: Long, cancelPrevious: Boolean = true) {
        val msg = Message.obtain(seekerHandler, 0, msec.toInt(), 0)
        // Each request waits 50 ms and by default cancels the one still pending, so seekTo(1000)
        // followed by seekTo(1200) within 50 ms issues only 1200.
        if (cancelPrevious) seekerHandler.removeMessages(0)
        seekerHandler.sendMessageDelayed(msg, 50)
    }

    fun setDataSource() {
        if (state != State.IDLE) return

        // Remote URLs go through CachingMediaDataSource until onError has fired three times. Local
        // files, and any later attempts, use the URL directly. This requires IDLE state, so reset
        // must run after an error.
        if (!isLocalFile(url) && retryCount < 3) {
            delegate.setDataSource(CachingMediaDataSource(url, provider))
        } else {
            delegate.setDataSource(url)
        }

        state = State.INITIALIZED
    }

    /**
     * ready is true for PREPARED, STARTED, PAUSED and PLAYBACK_COMPLETED, the only states where
     * play and seek messages take effect.
     */
    enum class State(internal val ready: Boolean) {
        IDLE(false),
        INITIALIZED(false),
        PREPARING(false),
        PREPARED(true),
        STARTED(true),
        PAUSED(true),
        PLAYBACK_COMPLETED(true),
        STOPPED(false),
        ERROR(false),
        RELEASED(false),
    }
}
