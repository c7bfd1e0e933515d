/*
 * Implements EventDelegate on a ConflatedBroadcastChannel, a deprecated API that the file-level
 * suppression allows. post sends into the channel, and observe wraps a new subscription in a cold
 * Flow. Each collector therefore gets the latest value, then later ones, and values it has not yet
 * read are overwritten.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.beldarex.presentation.util

import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

open class FlowEventDelegate<T> : EventDelegate<T> {
    val channel = createChannel()

    private fun createChannel(initialValue: T? = null): ConflatedBroadcastChannel<T> =
        if (initialValue == null) ConflatedBroadcastChannel() else ConflatedBroadcastChannel(initialValue)

    /**
     * Every collection opens its own subscription, so two collectors each receive every value they
     * keep up with.
     */
    override fun observe(): Flow<T> =
        flow { emitAll(channel.openSubscription()) }

    override suspend fun post(value: T) {
        channel.send(value)
    }
}
