/*
 * Defines a generic contract for posting values and observing them as a Flow.
 */
package com.beldarex.presentation.util

import kotlinx.coroutines.flow.Flow

interface EventDelegate<T> {
    suspend fun post(value: T)
    fun observe(): Flow<T>
}
