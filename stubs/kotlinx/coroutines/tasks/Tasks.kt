// Stand-in for kotlinx-coroutines-play-services' Task.await, made for the Play services Task stand-in here
// (com/google/android/gms/tasks/Task), whose tasks are complete when made: await gives the result or throws the
// task's exception.
package kotlinx.coroutines.tasks

import com.google.android.gms.tasks.Task

@Suppress("UNCHECKED_CAST")
suspend fun <T> Task<T>.await(): T = getResult(Exception::class.java) as T
