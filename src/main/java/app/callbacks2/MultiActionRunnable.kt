/*
 * Runs one action picked by the integer what, casting the untyped payloads obj1 and obj2 to the
 * types that branch needs. A what that does not match its payloads fails with ClassCastException
 * at run time. Each branch works only on the objects passed in, and cases 2 and 5 take that
 * object's own lock. Any what outside 0 to 7 sends obj2 as an ApiError to the VimeoCallback in
 * obj1.
 */
package app.callbacks2

import android.hardware.camera2.CameraCaptureSession
import android.media.MediaCodec
import app.async.CaptureEventSink
import app.callbacks.SessionCloser
import app.extractor.SeekTable
import app.media3.LoadingMediaPeriod
import app.media3.LoadingMediaSource
import app.settings2.PreferenceUpdater
import camera.SessionStateCallbacks
import cameracore.SessionConfig
import cameracore.StateSource
import codec.CodecCallbackHandler
import com.valrebex.create.framework.domain.model.user.VimeoUser
import com.valrebex.create.presentation.settings.fragment.SettingsMainFragment
import com.valrebex.networking2.ApiError
import com.valrebex.networking2.VimeoCallback
import com.valrebex.networking2.internal.LocalVimeoCallAdapter
import state.StateObservable
import video.CaptureListener

/**
 * obj2 may be null only in case 2 and case 5, where its cast is nullable.
 */
class MultiActionRunnable(val what: Int, val obj1: Any?, val obj2: Any?) : Runnable {

    override fun run() {
        when (what) {
            // Case 7 builds a PreferenceUpdater from the fragment and user and runs it at once on
            // this thread.
            7 -> PreferenceUpdater(obj1 as SettingsMainFragment, obj2 as VimeoUser).run()
            // Case 1 forwards the active session to the callback wrapped by the adapter.
            1 -> {
                (obj1 as SessionStateCallbacks.Adapter).callback.onActive(obj2 as CameraCaptureSession)
            }
            // Case 2 cancels the pending future and closes outputs under the closer's lock, then
            // completes obj2, if given, after the lock is released.
            2 -> (obj1 as SessionCloser).run {
                synchronized(lock) {
                    // A future that is already done or cancelled is left alone; cancel(true)
                    // allows interrupting a running task.
                    if (!pendingFuture.isDone) {
                        pendingFuture.cancel(true)
                    }
                    outputs.close()
                }
                (obj2 as CaptureEventSink.AccountTierChecker?)?.complete(null)
            }
            // Case 3 removes the same listener from two separate lists in the builder: the capture
            // config's callbacks and the session callbacks.
            3 -> {
                val listener = obj1 as CaptureListener
                val builder: SessionConfig.BaseBuilder = obj2 as SessionConfig.Builder
                builder.captureConfig.callbacks.remove(listener)
                builder.sessionCallbacks.remove(listener)
            }
            4 -> (obj1 as StateObservable.ObserverRegistry).observers.remove(obj2 as StateSource.Observer)

            5 -> (obj1 as CodecCallbackHandler).run {
                synchronized(lock) {
                    if (!shutdown) {
                        // Pre-decrement gives the new count: 1 becomes 0 and takes the restart
                        // path, while 2 becomes 1 and nothing more happens.
                        val remaining = --pendingFlushCount
                        if (remaining <= 0L) {
                            val error: IllegalStateException
                            // A negative count means more completions than pending flushes, and is
                            // recorded as a bare IllegalStateException.
                            if (remaining < 0L) {
                                error = IllegalStateException()
                            } else {
                                // At exactly zero, pending work is flushed before the codec is
                                // restarted; a null codec ends here with no error.
                                flushPending()
                                val codec = obj2 as MediaCodec? ?: return
                                try {
                                    codec.start()
                                    return
                                } catch (e: IllegalStateException) {
                                    error = e
                                } catch (e2: Exception) {
                                    // Re-entering lock is allowed because JVM monitors are
                                    // reentrant, and the outer block already holds it.
                                    synchronized(lock) {
                                        pendingException = IllegalStateException(e2)
                                    }
                                    return
                                }
                            }
                            synchronized(lock) {
                                pendingException = error
                            }
                        }
                    }
                }
            }
            // Case 0 logs the use case, marks it inactive, and only then updates the session
            // config.
            0 -> {
                (obj1 as AppConfig).run {
                    val useCaseName: String = obj2 as String
                    debugLog("Use case $useCaseName INACTIVE")
                    useCaseTracker.markInactive(useCaseName)
                    updateSessionConfig()
                }
            }
            6 -> (obj1 as LoadingMediaPeriod).run {
                val newSeekTable = obj2 as SeekTable
                // -9223372036854775807L marks an unknown time
                seekTable = if (streamHeaders == null) newSeekTable else SeekTable.Unseekable(-9223372036854775807L)
                durationUs = newSeekTable.durationUs()
                // Live needs both an unknown length of -1 and an unknown duration; for example,
                // length 5000 gives isLive false even when the duration is unknown.
                isLive = length == -1L && newSeekTable.durationUs() == -9223372036854775807L
                dataType = if (isLive) 7 else 1
                (listener as LoadingMediaSource).onSourceInfoRefreshed(durationUs, newSeekTable.isSeekable(), isLive)
                // The listener gets the new duration, seekability and liveness before any
                // unfinished preparation is completed.
                if (!prepared)
                    maybeFinishPrepare()
            }
            else ->
                LocalVimeoCallAdapter.sendError(
                    obj1 as VimeoCallback<*>,
                    obj2 as ApiError
                )
        }
    }
}
