/*
 * Performs one deferred UI or release action on a target chosen by a numeric selector, casting the
 * target inside each branch of run. Branches release every item of a group, cancel a surface
 * request, hand a function to runOnUiThread, or start a playback runner. Others call static
 * helpers on editor, toast and timeline classes. Selectors 9 and above reapply a view's own layout
 * params.
 */
package app.callbacks2

import android.view.View
import app.callbacks.SurfaceRequestHandle
import com.beldarex.presentation.ui.base.runOnUiThread
import com.beldarex.presentation.ui.broll.utils.BRollToastInteractionManager
import com.beldarex.presentation.ui.stage.view.EditorLayout
import com.beldarex.presentation.ui.stage.view.sticker.CropAndFitCalculator
import com.beldarex.presentation.ui.stage.view.sticker.js.JavaScriptInterface
import com.beldarex.presentation.ui.timeline.v2.thumbnails.adapter.TimelineThumbnailsAdapter
import playback.PlaybackController

class VibrateResetRunnable(
    private val target: Any,
    private val type: Int
): Runnable {
    override fun run() {
        when (type) {
            0 -> {
                // Releases items in iteration order. An exception from one item stops the
                // remaining items from being released.
                for (item in (target as ReleaseGroup).items) {
                    item.release()
                }
                return
            }
            1 -> {
                (target as SurfaceRequestHandle).cancellation.cancel(true)
                return
            }
            2 -> {
                (target as () -> Unit).runOnUiThread()
                return
            }
            3 -> {
                BRollToastInteractionManager.runNotifyCreateGroup(target as BRollToastInteractionManager)
                return
            }
            4 -> {
                EditorLayout.onBottomControlsShowEnd(target as EditorLayout)
                return
            }
            5 -> {
                CropAndFitCalculator.runDeferred(target as CropAndFitCalculator)
                return
            }
            6 -> {
                JavaScriptInterface.runFont(target as JavaScriptInterface)
                return
            }
            7 -> {
                TimelineThumbnailsAdapter.updateScrollState2(target as TimelineThumbnailsAdapter)
                return
            }
            8 -> {
                (target as PlaybackController).runner.start()
                return
            }
            else -> {
                val v = target as View
                // Assigning the view's own layout params back goes through the setter, which on
                // Android requests a new layout pass.
                v.layoutParams = v.layoutParams
                return
            }
        }
    }
}
