/*
 * Runs action at most once per intervalMs, and keeps the last run time in a LongRef that the
 * caller passes in and can share.
 */
package app.startup2

import android.os.SystemClock
import kotlin.jvm.internal.Ref

class ThrottledAction(private val lastRunTime: Ref.LongRef, private val intervalMs: Int, private val action: () -> Unit) :
    () -> Unit {

    override fun invoke() {
        val currentTime = SystemClock.elapsedRealtime()
        if (currentTime - lastRunTime.element < intervalMs) return
        // The time is recorded before action runs, so an action that is slow or throws still
        // blocks calls for intervalMs.
        lastRunTime.element = SystemClock.elapsedRealtime()
        action()
    }
}
