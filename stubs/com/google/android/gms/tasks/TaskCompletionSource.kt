// Stand-in for Google Play services' tasks (com.google.android.gms:play-services-tasks), which can't be had
// here: the producer side of a Task. Its task is incomplete until a result is set; only the members the app calls.
package com.google.android.gms.tasks

class TaskCompletionSource<T> {

    /** The task this source completes: null until setResult. */
    var task: Task<T>? = null
        private set

    fun setResult(result: T?) {
        check(task == null) { "Task is already complete" }
        task = Task.succeeded(result)
    }
}
