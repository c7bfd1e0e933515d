/*
 * Simulates scene playback by wall-clock time. play records a start offset and start time, then
 * posts a runnable that publishes the position in milliseconds every 10 ms. Once the position
 * passes the scene duration, it is set back to zero and the finished event fires. pause and reset
 * end the loop by removing every handler callback; pause fires the finished event first, and reset
 * zeroes the position.
 */
package com.beldarex.presentation.ui.stage.view.editor

import android.os.Handler
import com.beldarex.presentation.ui.base.state.Event

class ScenePlaySimulator {

    private var eventPlayProgress: Event<Int>? = null
    private var eventPlayFinished: Event<Unit>? = null

    private var playProgressHandler: Handler = Handler()

    private var startTime: Long = 0
    private var playStartTime: Long = 0
    private var sceneDurationMs = 0
    private var currentPosition: Long = 0

    fun play(eventPlayProgress: Event<Int>, eventPlayFinished: Event<Unit>?, duration: Float, startTime: Long) {
        this.eventPlayProgress = eventPlayProgress
        this.eventPlayFinished = eventPlayFinished
        this.startTime = startTime
        currentPosition = startTime
        // Duration comes in seconds; for example 2.5f becomes 2500 ms, the limit the position is
        // checked against.
        sceneDurationMs = (duration * 1000).toInt()

        playStartTime = System.currentTimeMillis()
        eventPlayProgress.value = currentPosition.toInt()
        playProgressHandler.post(runnable)
    }

    fun pause() {
        eventPlayProgress = null
        eventPlayFinished?.value = Unit
        eventPlayFinished = null
        playProgressHandler.removeCallbacksAndMessages(null)
    }

    fun reset() {
        eventPlayProgress = null
        eventPlayFinished = null
        playProgressHandler.removeCallbacksAndMessages(null)
        currentPosition = 0
    }

    private val runnable: Runnable = object : Runnable {
        override fun run() {
            val elapsedTime = System.currentTimeMillis() - playStartTime
            // startTime works as an offset: when starting at 1000 ms, the position 300 ms after
            // play is 1300.
            currentPosition = startTime + elapsedTime
            if (currentPosition <= sceneDurationMs) {
                // Send progress event
                eventPlayProgress?.value = currentPosition.toInt()
                playProgressHandler.postDelayed(this, PLAY_PROGRESS_DELAY)
            } else {
                currentPosition = 0
                eventPlayProgress?.value = currentPosition.toInt()
                eventPlayFinished?.value = Unit
            }
        }
    }

    companion object {
        private const val PLAY_PROGRESS_DELAY = 10L
    }
}
