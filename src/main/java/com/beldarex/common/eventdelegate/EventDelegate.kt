/*
 * Declares an event source with a non-suspending and a suspending way to send.
 */
package com.beldarex.common.eventdelegate

import kotlinx.coroutines.flow.Flow

interface EventDelegate<T> {
    fun observe(): Flow<T>
    fun offer(value: T)
    suspend fun post(value: T)
}
