package com.beldarex.domain.task

import a1.ComposeStateHelper
import xe.ComposableLambdaFactory

/**
 * Throws CancellationException when the calling coroutine is no longer active.
 */
internal suspend fun ensureActive() = ComposableLambdaFactory.runScope { ComposeStateHelper.ensureActive(coroutineContext) }
