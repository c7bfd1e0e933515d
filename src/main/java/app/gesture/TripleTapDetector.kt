package app.gesture

import android.os.Handler
import android.view.MotionEvent
import app.dispatch.TapResetTask

/**
 * Gesture listener that dispatches [actionClick] once three long presses are followed by
 * three taps, a double tap counting as two taps.
 * Each counted gesture schedules a reset task after a delay.
 */
class TripleTapDetector(private val actionClick: () -> Unit) : GestureListenerBase() {

    companion object {
        private const val COUNT_RESET_DELAY_MILLISECONDS = 5000L
        private const val CLICK_COUNTS_UNTIL_RESET = 3
        private const val DOUBLE_TAP_COUNTS_UNTIL_CLICK = 3
    }

    private val resetTask = TapResetTask(this, 8)
    private val handler = Handler()
    var tapCount = 0
    var pressCount = 0

    /**
     * Counts a long press and clears the tap count; more long presses than expected
     * reset everything.
     */
    override fun onLongPress(event: MotionEvent) {
        // Rescheduling pushes the reset back, so counts survive only while gestures keep arriving
        // within five seconds of each other.
        handler.removeCallbacks(resetTask)
        handler.postDelayed(resetTask, COUNT_RESET_DELAY_MILLISECONDS)
        // A long press after any taps makes tap counting start over.
        tapCount = 0
        pressCount++
        if (pressCount > CLICK_COUNTS_UNTIL_RESET) reset()
    }

    override fun onSingleTapConfirmed(event: MotionEvent): Boolean {
        handleTap(isDoubleTap = false)
        return true
    }

    override fun onDoubleTap(event: MotionEvent): Boolean {
        handleTap(isDoubleTap = true)
        return true
    }

    /**
     * Counts a tap while the expected number of long presses has been recorded and
     * dispatches the action once enough taps are counted; otherwise resets.
     */
    fun handleTap(isDoubleTap: Boolean) {
        // Taps count only after exactly three long presses; an earlier tap clears all progress.
        if (pressCount != CLICK_COUNTS_UNTIL_RESET) {
            reset()
            return
        }

        handler.removeCallbacks(resetTask)
        handler.postDelayed(resetTask, COUNT_RESET_DELAY_MILLISECONDS)

        // A double tap adds two, so one single tap plus one double tap reaches the threshold of
        // three.
        if (isDoubleTap) tapCount++
        tapCount++

        if (tapCount < DOUBLE_TAP_COUNTS_UNTIL_CLICK) return
        actionClick()
        // Clearing after the action means the next dispatch needs three fresh long presses.
        reset()
    }

    /**
     * Resets the press and tap counts and cancels the pending reset task.
     */
    fun reset() {
        pressCount = 0
        tapCount = 0
        handler.removeCallbacks(resetTask)
    }
}
