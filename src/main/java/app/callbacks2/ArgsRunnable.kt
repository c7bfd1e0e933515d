/*
 * Bundles a numeric selector, a target and one argument into a Runnable, so one class can stand in
 * for many small deferred calls. When run, it switches on the selector, casts the target and the
 * argument to the types that branch expects, and forwards the argument to a callback on the
 * target. Selectors 0 to 8 each pick a branch, and any other value, negatives included, falls to
 * the renderer-dispatcher branch. The constructor only stores its values, so a target or argument
 * of the wrong type fails with ClassCastException when run, not when built.
 */
package app.callbacks2

import android.hardware.camera2.CameraCaptureSession
import android.util.Size
import androidx.window.layout.a0_2
import androidx.window.layout.t_2
import app.callbacks.FrameProcessor
import app.callbacks.ImageBundle
import app.callbacks.ImageFrame
import app.callbacks.Preview
import app.callbacks.SettableImage
import app.callbacks.SurfaceRequestHandle
import camera.ObservableValue
import com.beldarex.domain.model.UploadMessageType
import com.beldarex.presentation.ui.stage.viewmodel.StoryboardViewModel
import compat.SessionStateCallbacks
import decoder.DecoderStats
import media.StreamState
import recording.Recorder
import renderer.RendererEvents
import strictmode.PolicyViolation
import java.util.Collections

class ArgsRunnable(
    private val type: Int,
    private val target: Any,
    private val arg: Any
): Runnable {
    override fun run() {
        when(type) {
            0 -> {
                val sessionRunnable = target as SessionRunnable
                val session = arg as SessionHandle
                sessionRunnable.stateCallback.onClosed(session)
                return
            }
            1 -> {
                (target as SessionStateCallbacks.Adapter).wrapped.onConfigured(arg as CameraCaptureSession)
                return
            }
            2 -> {
                val processor = target as FrameProcessor
                val frame = arg as ImageFrame
                // Reads the closed flag under the processor's lock so that a close made on another
                // thread is seen. If the processor is closed, the frame is dropped, but the
                // processing flag is still cleared below.
                val closed = synchronized(processor.lock) { processor.closed }
                if (!closed) {
                    val size = Size(frame.width, frame.height)
                    // pendingInfo must be set before this runs, or the !! throws
                    // NullPointerException. Only the first tag key is used, and its value must be
                    // an Int or the cast throws.
                    val info = processor.pendingInfo!!
                    val tag = info.tags().keys().iterator().next() as String
                    val intValue = info.tags().get(tag) as Int
                    val settableImage = SettableImage(frame, size, info)
                    // Clearing pendingInfo means the next frame handled here needs fresh info set
                    // first, or the !! above throws.
                    processor.pendingInfo = null
                    // Builds a bundle whose id list holds only the tag's Int value and whose name
                    // is the tag, then adds the wrapped image to it.
                    val bundle = ImageBundle(Collections.singletonList(intValue), tag)
                    bundle.add(settableImage)
                    try {
                        processor.sink.process(bundle)
                    } catch (e: Exception) {
                        // The failure is only inspected, not reported.
                        e.message
                    }
                }
                // Clears processing under the lock in every case: frame handled, frame dropped, or
                // sink threw. This keeps the processor from staying marked busy before processNext
                // is called.
                synchronized(processor.lock) {
                    processor.processing = false
                }
                processor.processNext()
                return
            }
            3 -> {
                (target as Preview.PreviewItem).onSurfaceRequested(arg as SurfaceRequestHandle)
                return
            }
            4 -> {
                val recorder = target as Recorder
                val surfaceRequest = arg as SurfaceRequestHandle
                recorder.pendingSurfaceRequest = surfaceRequest
                recorder.initialize(surfaceRequest)
                return
            }
            5 -> {
                (target as ObservableValue.Subscriber).deliver(arg as StreamState.Value)
                return
            }
            6 -> {
                val tag = target as String
                val strictModeViolation = arg as PolicyViolation
                "Policy violation with PENALTY_DEATH in " + tag
                throw strictModeViolation
            }
            7 -> {
                val callbackWrapper = target as t_2.b_2
                val windowLayoutInfo = arg as a0_2
                // Hands the layout info to the consumer held in the wrapper's c field.
                callbackWrapper.c.accept(windowLayoutInfo)
                return
            }
            8 -> {
                val vm: StoryboardViewModel = target as StoryboardViewModel
                val type: UploadMessageType = arg as UploadMessageType
                vm.showUploadToast(type)
                return
            }
            else -> {
                // Reached by every selector outside 0 to 8. It expects a renderer dispatcher as
                // the target and DecoderStats as the argument.
                val factory = target as RendererEvents.Dispatcher
                factory.listener.onEnabled(arg as DecoderStats)
                return
            }
        }
    }
}
