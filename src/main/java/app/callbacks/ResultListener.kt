/*
 * Wraps one target and casts it differently in each callback. A fragment result asks to confirm
 * deleting a matching clip. The seek converter maps microseconds to FLAC sample indices. The
 * resolver stores a completer on a waiter. The continuation copies a task's outcome to a
 * completion source.
 */
package app.callbacks

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import com.valrebex.create.capture.presentation.camera.CameraCaptureFragment
import qf.Task

public class ResultListener(
    @JvmField val target: Any,
) : ProcessingImageReader.ProcessingCallback,
    ce.ListenerSet.Event<Any?>,
    ic.BinarySearchSeeker.SeekTimestampConverter,
    FragmentResultListener,
    app.async.CallbackToFutureAdapter.Resolver<Any?>,
    qf.Continuation<Any?, Any?> {

    override fun onFragmentResult(requestKey: String, bundle: Bundle) {
        val fragment = target as CameraCaptureFragment
        // A bundle without this key ends the call before anything changes.
        val filePath = bundle.getString("action_delete") ?: return
        val viewModel = fragment.viewModel
        // pendingAction is set even when no clip matches the path below.
        viewModel.pendingAction = 1
        val clip = (viewModel.uiState.value as app.camera2.CaptureUiState).clips
            .firstOrNull { it.filePath == filePath } ?: return
        viewModel.events.value = sl.CaptureEvent.ConfirmDelete(clip.id)
    }

    override fun timeUsToTargetTime(timeUs: Long): Long {
        val metadata = target as ic.FlacStreamMetadata
        // Microseconds times the sample rate, divided by one million, gives a sample index, which
        // is clamped to 0..totalSamples-1. For example, 500000 µs at 44100 Hz gives 22050.
        return ce.Util.constrainValue(timeUs * metadata.sampleRate / 1000000L, 0L, metadata.totalSamples - 1L)
    }

    override fun attachCompleter(completer: app.async.CallbackToFutureAdapter.Completer<Any?>): String {
        val waiter = target as camera.RepeatingRequestStartWaiter
        waiter.completer = completer
        // The label embeds the waiter's string form. The completer is stored without
        // synchronization.
        return "WaitForRepeatingRequestStart[$waiter]"
    }

    override fun then(task: Task<Any?>): Any? {
        val source = target as qf.TaskCompletionSource<Any?>
        // On success the result is copied. Otherwise the exception is forwarded and must be
        // non-null, or !! throws NullPointerException. Either way, null is returned.
        if (task.isSuccessful) {
            source.setResult(task.result)
        } else {
            val exception = task.exception
            source.setException(exception!!)
        }
        return null
    }

    override fun invoke(listener: Any?) {
        // only checks the listener's type
        listener as app.integrations.AnalyticsListener
    }
}
