package com.valrebex.create.event

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import kotlin.coroutines.resume
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Suspends execution until a fragment of the given class is destroyed.
 * @param clazz is class of fragment that you want to observe
 * @param timeout time to wait for a fragment of [clazz] to be created. If none was created by then,
 * observing stops and this function resumes; otherwise it keeps waiting for the destroy.
 *
 * Resumes immediately if this fragment is not attached to an activity.
 */
@Suppress("NestedBlockDepth")
suspend fun <T> Fragment.awaitDestroyOf(clazz: Class<T>, timeout: Long = Long.MAX_VALUE){
    // Every path must either resume once or unregister the callback, or the caller hangs or the
    // callback leaks.
    suspendCancellableCoroutine<Unit> { cont ->
        lateinit var unsubscribe: () -> Unit

        var isFragmentWasCreated = false

        // With no activity there is no fragment manager to watch, so it resumes at once.
        val fragmentManager = this.activity?.supportFragmentManager
        if (fragmentManager == null) {
            cont.resume(Unit)
        } else {
            val callback = object : FragmentManager.FragmentLifecycleCallbacks() {
                override fun onFragmentCreated(fm: FragmentManager, f: Fragment, savedInstanceState: Bundle?) {
                    if (clazz.isInstance(f)) {
                        isFragmentWasCreated = true
                    }
                }

                // Any destroyed instance of clazz resumes, even one created before registration.
                override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
                    if (clazz.isInstance(f)) {
                        unsubscribe()
                        cont.resume(Unit)
                    }
                }
            }

            unsubscribe = {
                fragmentManager.unregisterFragmentLifecycleCallbacks(callback)
            }

            // False means only fragments of this manager are observed, not nested child fragments.
            fragmentManager.registerFragmentLifecycleCallbacks(callback, false)

            // Cancellation of the caller removes the callback, so it does not outlive the wait.
            cont.invokeOnCancellation {
                unsubscribe()
            }

            // Long.MAX_VALUE means no timeout: only a destroy ends the wait.
            if (timeout != Long.MAX_VALUE) {
                lifecycleScope.launch {
                    delay(timeout)

                    // Once a fragment was created, the timeout no longer applies and the wait
                    // continues until its destroy.
                    if (isFragmentWasCreated) {
                        return@launch
                    }

                    unsubscribe()

                    // The destroy may already have resumed the continuation; resuming twice would
                    // throw.
                    if (cont.isActive) {
                        cont.resume(Unit)
                    }
                }
            }
        }
    }
}

private const val INDEFINITE = Long.MAX_VALUE

fun getAnalyticsResolution(width: Int, height: Int): String {
    // Zero by zero means the original size; otherwise e.g. 1920, 1080 gives "1920x1080".
    return if (width == 0 && height == 0) {
        "original"
    } else {
        "${width}x${height}"
    }
}
