/*
 * Runs one of several no-argument actions on a target chosen by a numeric selector, letting one
 * Runnable class replace many small deferred calls. run casts the target to the type its branch
 * needs, then calls one method on it or a static helper that takes it. Selectors 0 to 9 pick a
 * branch, and every other value goes to the player manager's progress dispatch. A target of the
 * wrong type fails with ClassCastException when run, not when built.
 */
package app.callbacks2

import app.callbacks.DeferredTask
import app.dispatch.DispatchQueue
import app.dispatch.Dispatcher
import app.text.ime.MessagesPoller
import com.beldarex.presentation.ui.stage.view.StageBottomNavigationTabsToastMessageView
import com.beldarex.presentation.ui.stage.view.editor.EditorView
import com.beldarex.presentation.ui.stage.view.sticker.js.JavaScriptInterface
import com.beldarex.presentation.ui.timeline.v2.slider.LongPressDetector
import com.valrebex.player.VimeoExoPlayerManager
import playback.PlaybackController
import services.ServiceLocator

class DispatchRunnable(
    private val target: Any,
    private val type: Int
) : Runnable {
    override fun run() {
        when (type) {
            0 -> {
                (target as DeferredTask).perform()
                return
            }
            1 -> {
                val dispatcher = target as Dispatcher
                // Does not do the work here. It queues a new FitVibrateResetRunnable with selector
                // 4 on the dispatcher's own executor, so that work runs wherever that executor
                // runs tasks.
                dispatcher.executor.execute(FitVibrateResetRunnable(dispatcher, 4))
                return
            }
            2 -> {
                (target as DispatchQueue).drain()
                return
            }
            3 -> {
                val messagesPoller = target as MessagesPoller
                // Delivers the current message first and only then schedules the next poll. A
                // callback that throws therefore leaves the next poll unscheduled.
                messagesPoller.callback.deliver(messagesPoller.message)
                messagesPoller.scheduleNext()
                return
            }
            4 -> {
                StageBottomNavigationTabsToastMessageView.runDeferred(target as StageBottomNavigationTabsToastMessageView)
                return
            }
            5 -> {
                EditorView.placeStickersDeferred(target as EditorView)
                return
            }
            6 -> {
                JavaScriptInterface.runShadow(target as JavaScriptInterface)
                return
            }
            7 -> {
                LongPressDetector.runLongPressTask(target as LongPressDetector)
                return
            }
            8 -> {
                (target as PlaybackController).release()
                return
            }
            9 -> {
                (target as ServiceLocator).update(false)
                return
            }
            else -> {
                VimeoExoPlayerManager.dispatchProgress(target as VimeoExoPlayerManager)
                return
            }
        }

    }
}
