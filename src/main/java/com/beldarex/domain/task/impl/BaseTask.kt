/*
 * Runs a single-use suspendable unit of work that reports progress between 0 and 1 and can wait on
 * a shared pause state. Subclasses implement runInternal, and callers invoke run once: it
 * registers the task with its PauseResumeContext, sets progress to 0, runs the work, unregisters
 * the task, and then either sets progress to 1 or throws CancellationException if the scope is
 * inactive. Child tasks share their parent's context.
 */
package com.beldarex.domain.task.impl

import com.beldarex.domain.Result
import com.beldarex.domain.task.ensureActive
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.isActive
import kotlinx.coroutines.suspendCancellableCoroutine

abstract class BaseTask<T, E>(
    open val tag: String,
    val pauseResumeContext: PauseResumeContext
) {
    /**
     * Each read of nextChildTag increments tagIndex, so a parent tagged "upload" gives its
     * children "upload.0", "upload.1" and so on.
     */
    constructor(parent: BaseTask<*, *>) : this(
        parent.nextChildTag,
        parent.pauseResumeContext
    )

    @Volatile
    private var tagIndex = 0
    val nextChildTag: String
        get() = "$tag.${tagIndex++}"

    @Volatile
    private var _progress = 0f

    var progress: Float
        get() = _progress
        set(value) {
            synchronized(this) {
                if (value != _progress) {
                    _progress = value

                    if (_progress < 0) {
                        _progress = 0f
                    }

                    if (_progress > 1) {
                        _progress = 1f
                    }

                    progressListener(value)
                }
            }
        }

    open val isPaused
        get() = pauseResumeContext.isPaused

    @Volatile
    private var progressListener: (Float) -> Unit = {}

    private val unused = AtomicBoolean(true)

    @Volatile
    internal var resumeListener: () -> Unit = {}

    fun onProgressChanged(listener: (Float) -> Unit) {
        progressListener = listener
        listener(_progress)
    }

    fun doOnProgressChanged(listener: (Float) -> Unit): BaseTask<T, E> {
        onProgressChanged(listener)
        return this
    }

    suspend fun run(): Result<T, E> {
        // The lock makes the check and the flag update a single step, so any second call to run
        // throws IllegalStateException.
        synchronized(unused) {
            check(unused.get()) {
                "Task $this has been already used. You cannot run it again."
            }
            unused.set(false)
        }

        return coroutineScope {
            pauseResumeContext.addTask(this@BaseTask)

            val parentJob = coroutineContext[Job]
            // Any completion with a cause, including cancellation, calls onCancel so subclasses
            // can react.
            parentJob?.invokeOnCompletion { cause ->
                if (cause != null) {
                    onCancel()
                }
            }

            coroutineContext.ensureActive()

            progress = 0f

            val result = runInternal()

            pauseResumeContext.removeTask(this@BaseTask)

            if (isActive) {
                progress = 1f
            } else {
                throw CancellationException()
            }

            result
        }
    }

    open fun onCancel() {}

    abstract suspend fun runInternal(): Result<T, E>

    // Suspends while the shared context is paused, until the resume listener fires.
    suspend fun checkIfPaused() {
        ensureActive()

        if (!isPaused) {
            return
        }

        // isPaused is checked again here because the state may change between the first check and
        // installing the listener; the listener resets itself before resuming, so it fires only
        // once.
        return suspendCancellableCoroutine { continuation ->
            if (!isPaused) {
                continuation.resume(Unit)
            } else {
                resumeListener = {
                    resumeListener = {}
                    continuation.resume(Unit)
                }
            }
        }
    }

    fun upProgressBy(by: Float) {
        synchronized(this) {
            // Non-positive steps are ignored, so this never lowers progress; for example, 0.7 plus
            // 0.5 is capped at 1.
            if (by <= 0) {
                return@synchronized
            }

            _progress += by

            if (_progress > 1) {
                _progress = 1f
            }

            progressListener(_progress)
        }
    }

    override fun toString() =
        "${this::class.java.simpleName}(tag='$tag', progress=$progress, isPaused='$isPaused')"
}
