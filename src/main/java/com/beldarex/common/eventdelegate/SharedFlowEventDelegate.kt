/*
 * Implements the event interface on a shared flow that by default has no replay, so only
 * collectors active when a value is emitted receive it.
 */
package com.beldarex.common.eventdelegate

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

open class SharedFlowEventDelegate<T>(
    private val flow: MutableSharedFlow<T> = MutableSharedFlow(extraBufferCapacity = 1)
) : EventDelegate<T> {

    override fun observe(): Flow<T> = flow.asSharedFlow()

    override fun offer(value: T) {
        // When the buffer is full and collectors lag, tryEmit returns false and the value is lost,
        // since the result is ignored.
        flow.tryEmit(value = value)
    }

    override suspend fun post(value: T) {
        flow.emit(value = value)
    }
}
