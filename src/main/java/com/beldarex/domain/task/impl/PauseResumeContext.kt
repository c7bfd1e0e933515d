/*
 * Holds the pause flag that every task sharing this context reads, plus a concurrent set of the
 * tasks currently running.
 */
package com.beldarex.domain.task.impl

import java.util.concurrent.CopyOnWriteArraySet

class PauseResumeContext {
    @Volatile
    private var _isPaused = false
    private val tasks = CopyOnWriteArraySet<BaseTask<*, *>>()

    val isPaused: Boolean
        get() = _isPaused

    internal fun addTask(task: BaseTask<*, *>) = tasks.add(task)
    internal fun removeTask(task: BaseTask<*, *>) = tasks.remove(task)
}
