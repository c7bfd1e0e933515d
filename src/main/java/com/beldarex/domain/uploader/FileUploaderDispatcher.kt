/*
 * Caps how many suspend blocks run at once. dispatch suspends the caller on the IO dispatcher and
 * hands its block and continuation to dispatchInternal. dispatchInternal either launches the block
 * now or parks it in a queue. Each finished job frees its slot and pulls the next queued task. The
 * queue and the in-flight counter are shared by every caller.
 */
package com.beldarex.domain.uploader

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.Continuation

internal object FileUploaderDispatcher {

    /**
     * The limit that dispatchInternal compares the in-flight count against.
     */
    private var parallelism = 3

    data class Task<T>(
        val action: suspend CoroutineScope.() -> T,
        val scope: CoroutineScope,
        val continuation: Continuation<T>
    )

    private val queue = ConcurrentLinkedQueue<Task<Any?>>()

    private val inFlightTasks = AtomicInteger(0)

    private fun dispatchInternal(scope: CoroutineScope, task: Task<Any?>) {
        println("FileUploaderDispatcher dispatchInternal: ${inFlightTasks.get()}, queue: ${queue.size} ---------")
        var currentTask = task
        while (true) {
            val taskToSchedule = currentTask
            // Reserve a slot before checking: with 3 running, the count becomes 4 and the task is
            // parked.
            val active = inFlightTasks.incrementAndGet()

            if (active <= parallelism) {
                val job = taskToSchedule.scope.launch {
                    val cont = taskToSchedule.continuation
                    try {
                        // Resuming the caller's continuation makes dispatch return this result; an
                        // exception resumes it as a failure instead.
                        cont.resumeWith(
                            Result.Companion.success(
                                taskToSchedule.action(this)
                            )
                        )
                    } catch (err: Throwable) {
                        cont.resumeWith(Result.Companion.failure(err))
                    }
                }

                // Runs on any completion, including failure or cancellation, so the slot is
                // released and one queued task is retried.
                job.invokeOnCompletion { error ->
                    inFlightTasks.decrementAndGet()
                    println("FileUploaderDispatcher completed, active: ${inFlightTasks.get()}, queue: ${queue.size}, error=$error")
                    queue.poll()?.let {
                        dispatchInternal(scope, it)
                    }
                }
                break
            } else {
                // Limit reached: park the task, and take one back if a slot was freed in the meantime
                queue.add(taskToSchedule)
                val afterDecrement = inFlightTasks.decrementAndGet()
                // With limit 3, the count went 3→4→3 and we stop; if a job finished meanwhile it
                // is 2, so one parked task is retried.
                if (afterDecrement >= parallelism) {
                    break
                }
                currentTask = queue.poll() ?: break
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    suspend fun <T> dispatch(block: suspend CoroutineScope.() -> T): T {
        return withContext(Dispatchers.IO) {
            // The action launches as a child of this withContext scope.
            suspendCancellableCoroutine { cont ->
                dispatchInternal(this, Task(block, this, cont) as Task<Any?>)
            }
        }
    }

}
