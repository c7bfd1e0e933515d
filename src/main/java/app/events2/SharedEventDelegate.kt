/*
 * Broadcasts events of type T to every observer through one shared flow that also keeps the latest
 * event for observers that arrive later.
 */
package app.events2

import com.beldarex.common.eventdelegate.EventDelegate
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

internal open class SharedEventDelegate<T> : EventDelegate<T> {

    /**
     * With replay 1, one extra slot and DROP_OLDEST, emitting never waits for slow collectors and
     * tryEmit always succeeds, so such collectors can miss intermediate events.
     */
    private val flow = MutableSharedFlow<T>(
        replay = 1,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    override fun observe() = flow.asSharedFlow()
    override fun offer(event: T) {
        flow.tryEmit(event)
    }

    override suspend fun post(event: T) {
        flow.emit(event)
    }
}
