/*
 * Throws CancellationException if the calling coroutine is no longer active.
 */
package com.beldarex.domain.task

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive

internal suspend fun ensureActive() = coroutineScope { coroutineContext.ensureActive() }
