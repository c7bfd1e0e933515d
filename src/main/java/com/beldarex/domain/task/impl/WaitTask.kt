/*
 * Abstract BaseTask subclass holding a volatile run callback, initially a no-op, and an atomic
 * wait counter.
 */
package com.beldarex.domain.task.impl

import java.util.concurrent.atomic.AtomicInteger

abstract class WaitTask<T, E>(
    tag: String,
    pauseResumeContext: PauseResumeContext
) : BaseTask<T, E>(tag, pauseResumeContext) {

    @Volatile
    private var onRun: () -> Unit = {}

    private val waitCount = AtomicInteger()

}
