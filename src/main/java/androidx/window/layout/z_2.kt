/*
 * Exposes, per activity, a cold Flow. Each collection registers a fresh listener with the backend,
 * emits whatever arrives on its channel, and unregisters that listener in finally, so cancellation
 * also unregisters.
 */
package androidx.window.layout

import android.app.Activity
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class z_2(
    windowMetricsCalculator: b0_2,
    private val windowBackend: u_2
) : v_2 {

    override fun a(activity: Activity): Flow<a0_2> = flow {
        // With capacity 10 and DROP_OLDEST, an eleventh pending value evicts the oldest one rather
        // than suspending the sender.
        val channel = Channel<a0_2>(capacity = 10, onBufferOverflow = BufferOverflow.DROP_OLDEST)
        val listener = w_2(channel)
        windowBackend.a(activity, x_2(0), listener)
        try {
            for (info in channel) {
                emit(info)
            }
        } finally {
            windowBackend.b(listener)
        }
    }

}
