/*
 * Implements the event interface on a conflated broadcast channel, so each subscriber sees the
 * latest value and later ones; the suppression lets this deprecated channel type compile.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.beldarex.common.eventdelegate

import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

open class FlowEventDelegate<T>() : EventDelegate<T> {
    /**
     * Replaces the channel made by the property initializer; a null initial value gives an empty
     * channel.
     */
    constructor(initialValue: T) : this() {
        channel = createChannel(initialValue)
    }

    private fun createChannel(initialValue: T? = null): ConflatedBroadcastChannel<T> {
        return if(initialValue == null) {
            ConflatedBroadcastChannel()
        } else {
            ConflatedBroadcastChannel<T>(initialValue)
        }
    }

    var channel: ConflatedBroadcastChannel<T> = createChannel()
        private set

    /**
     * Each collection opens its own subscription, which first yields the current value if one is
     * set.
     */
    override fun observe(): Flow<T> = flow { emitAll(channel.openSubscription()) }

    override fun offer(value: T) {
        // The channel is conflated, so offer does not wait; its result is ignored.
        channel.offer(value)
    }

    override suspend fun post(value: T) {
        channel.send(value)
    }
}
