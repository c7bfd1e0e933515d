/*
 * Holds a target and a numeric selector and, when run, performs one of twelve close, completion,
 * retry, release or drain steps on that target. run casts the target for its branch; selectors 0
 * to 10 each pick a branch, and any other value drains an async file handler's queue. Several
 * branches only forward the target to a static helper on its class.
 */
package app.callbacks2

import android.view.Surface
import app.callbacks.CaptureStage
import app.logging.AsyncFileHandler
import com.beldarex.presentation.ui.base.MusicPlayerManager
import com.beldarex.presentation.ui.stage.view.EditorLayout
import com.beldarex.presentation.ui.timeline.view.ThumbsRecyclerView
import com.google.android.exoplayer2.source.dash.DashMediaSource
import futures.FutureBridge
import recording.Recorder
import tasks.SectionTask
import transport.ConnectionHelper
import video.DecoderDelegate

class TaskRunnable(
    private val target: Any,
    private val type: Int
): Runnable {
    override fun run() {
        when (type) {
            0 -> {
                val session = target as SessionRunnable
                // Passes the session runnable to its own onClosed as the argument.
                session.onClosed(session)
                return
            }
            1 -> {
                (target as FutureBridge.Completion<Any?>).set(null)
                return
            }
            2 -> {
                (target as CaptureStage).reset()
                return
            }
            3 -> {
                val recorder = target as Recorder
                // Retries initialization with the request saved in pendingSurfaceRequest. If none
                // was saved, it throws AssertionError and initialize is not called.
                val surfaceRequest =
                    recorder.pendingSurfaceRequest ?: throw AssertionError(
                        "surface request is required to retry initialization."
                    )
                recorder.initialize(surfaceRequest)
                return
            }
            4 -> {
                (target as (()->Unit))()
                return
            }
            5 -> {
                MusicPlayerManager.releaseTask(target as MusicPlayerManager)
                return
            }
            6 -> {
                EditorLayout.onBottomControlsStart(target as EditorLayout)
                return
            }
            7 -> {
                ThumbsRecyclerView.attachTextThumbsScrollListener(target as ThumbsRecyclerView)
                return
            }
            8 -> {
                val connectionHelper = target as ConnectionHelper
                // Wraps the helper in a SectionTask with selector 1 and runs it as a critical
                // section through the helper's synchronizer.
                val task = SectionTask(connectionHelper, 1)
                connectionHelper.synchronizer.runCritical(task)
                return
            }
            9 -> {
                (target as DashMediaSource).A(false)
                return
            }
            10 -> {
                val decoderDelegate = target as DecoderDelegate
                val surface: Surface? = decoderDelegate.surface
                // Listeners get onSurfaceReleased only when a surface exists, and they get it
                // before the texture or the surface is released.
                if (surface != null) {
                    decoderDelegate.listeners.forEach { it.onSurfaceReleased() }
                }
                // Releases the texture before the surface, then nulls both fields. A second run
                // therefore finds nothing to release and notifies no one.
                decoderDelegate.surfaceTexture?.release()
                surface?.release()
                decoderDelegate.surfaceTexture = null
                decoderDelegate.surface = null
                return
            }
            else -> {
                AsyncFileHandler.drainQueue(target as AsyncFileHandler)
                return
            }
        }
    }
}
