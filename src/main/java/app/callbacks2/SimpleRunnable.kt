/*
 * Runs one small deferred action on a target picked by a numeric selector, with run casting the
 * target to the type each branch needs. Branches execute a release task, invoke a plain Kotlin
 * function, or call static helpers on a media player controller or a thumbnails list. Selectors 4
 * and above all go to the thumbnails list's image scroll-listener helper.
 */
package app.callbacks2

import androidx.room.q
import camera.ReleaseTask
import com.beldarex.presentation.ui.stage.view.sticker.LegacyMediaPlayerController
import com.beldarex.presentation.ui.timeline.view.ThumbsRecyclerView
import java.util.Collections

class SimpleRunnable(
    private val target: Any,
    private val type: Int
): Runnable {
    override fun run() {
        when (type) {
            0 -> {
                (target as ReleaseTask).execute()
                return
            }
            1 -> {
                (target as ()->Unit)()
                return
            }
            2 -> {
                // Only type-checks the target; this path always ends in a NullPointerException.
                target as q
                Collections.emptyList<Any>()
                throw NullPointerException()
            }
            3 -> {
                LegacyMediaPlayerController.prepareAndAddPlayer(target as LegacyMediaPlayerController)
                return
            }
            else -> {
                ThumbsRecyclerView.attachImageThumbsScrollListener(target as ThumbsRecyclerView)
                return
            }
        }
    }
}
