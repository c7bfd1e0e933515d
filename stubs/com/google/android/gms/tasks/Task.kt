// Stand-in for Google Play services' tasks (com.google.android.gms:play-services-tasks), which can't be had
// here: a task that is already complete. Only the members the app calls.
package com.google.android.gms.tasks

class Task<T> private constructor(private val result: T?, private val exception: Exception?) {

    val isSuccessful: Boolean get() = exception == null

    /** The result, or the task's exception thrown when it is of [exceptionType]. */
    fun <X : Throwable> getResult(exceptionType: Class<X>): T? {
        exception?.let { if (exceptionType.isInstance(it)) throw exceptionType.cast(it)!! else throw RuntimeException(it) }
        return result
    }

    fun addOnSuccessListener(listener: OnSuccessListener<in T>): Task<T> = apply {
        if (exception == null) listener.onSuccess(result)
    }

    fun addOnFailureListener(listener: OnFailureListener): Task<T> = apply {
        exception?.let(listener::onFailure)
    }

    /** The task is already complete, so the listener runs at once. */
    fun addOnCompleteListener(listener: OnCompleteListener<T>): Task<T> = apply {
        listener.onComplete(this)
    }

    companion object {
        fun <T> succeeded(result: T?): Task<T> = Task(result, null)

        fun <T> failed(exception: Exception): Task<T> = Task(null, exception)
    }
}

fun interface OnSuccessListener<T> {
    fun onSuccess(result: T?)
}

fun interface OnCompleteListener<T> {
    fun onComplete(task: Task<T>)
}

fun interface OnFailureListener {
    fun onFailure(exception: Exception)
}
