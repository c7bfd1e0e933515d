/*
 * Acts as the listener the upload code talks to, and forwards each callback to whichever listener
 * is attached now. When none is attached, each callback is wrapped in a `ListenerEvent` and
 * appended to the queue passed into the constructor. Attaching a listener with `setListener` does
 * not deliver anything by itself. The caller must then call `proceedSuspendedEvents` to replay the
 * backlog. Every callback logs its name and the current listener before it decides whether to
 * forward the call or queue it.
 */
package com.beldarex.assets.upload.service.queue

import com.beldarex.assets.upload.MediaSceneCreateError
import com.beldarex.assets.upload.MediaSceneCreatorListener
import com.beldarex.assets.upload.service.Logger
import com.beldarex.assets.upload.service.MediaSceneCreatorLogger
import com.beldarex.domain.model.storyboard.SceneModel
import com.beldarex.presentation.ui.gallery.viewmodel.AssetUiModel
import java.util.Queue

internal class ListenerReference(private val suspendedListenerEvents: Queue<ListenerEvent>) : MediaSceneCreatorListener,
    MediaSceneCreatorLogger by Logger("ListenerReference") {

    /**
     * Reads the size of the shared queue live, so it includes events added by any other holder of
     * that queue.
     */
    val suspendedEventsCount: Int
        get() = suspendedListenerEvents.size

    private var listener: MediaSceneCreatorListener? = null

    /**
     * Passing null detaches the listener. Callbacks from then on are queued rather than dropped.
     */
    fun setListener(listener: MediaSceneCreatorListener?) {
        this.listener = listener
    }

    /**
     * Every callback below follows this pattern: it reads `listener` once through `let`, then
     * either forwards the call or queues an event. Forwarding happens on the calling thread.
     */
    override fun onUploadingStarted(fakeScene: SceneModel) {
        logInfo("onUploadingStarted: $listener")
        listener.let {
            if (it == null) {
                suspendedListenerEvents.add(ListenerEvent.UploadingStarted(fakeScene))
            } else {
                it.onUploadingStarted(fakeScene)
            }
        }
    }

    /**
     * For example, three updates at 0.2, 0.5 and 0.9 with no listener become three separate
     * `ProgressChanged` events in the queue.
     */
    override fun onProgressChanged(fakeScene: SceneModel, progress: Float) {
        logInfo("onProgressChanged: $progress, $listener")
        listener.let {
            if (it == null) {
                suspendedListenerEvents.add(ListenerEvent.ProgressChanged(fakeScene, progress))
            } else {
                it.onProgressChanged(fakeScene, progress)
            }
        }
    }

    override fun onSceneReady(fakeScene: SceneModel, preparedScene: SceneModel, asset: AssetUiModel) {
        logInfo("onSceneReady: $listener")
        listener.let {
            if (it == null) {
                suspendedListenerEvents.add(ListenerEvent.SceneReady(fakeScene, preparedScene, asset))
            } else {
                it.onSceneReady(fakeScene, preparedScene, asset)
            }
        }
    }

    override fun onSceneCanceled(fakeScene: SceneModel) {
        logInfo("onSceneCanceled: $listener")
        listener.let {
            if (it == null) {
                suspendedListenerEvents.add(ListenerEvent.SceneCanceled(fakeScene))
            } else {
                it.onSceneCanceled(fakeScene)
            }
        }
    }

    override fun onSceneError(fakeScene: SceneModel, error: MediaSceneCreateError) {
        logInfo("onSceneError: $listener")
        listener.let {
            if (it == null) {
                suspendedListenerEvents.add(ListenerEvent.SceneError(fakeScene, error))
            } else {
                it.onSceneError(fakeScene, error)
            }
        }
    }

    override fun onReplaceStarted(originScene: SceneModel, fakeScene: SceneModel) {
        logInfo("onReplaceStarted: $listener")
        listener.let {
            if (it == null) {
                suspendedListenerEvents.add(ListenerEvent.ReplaceStarted(originScene, fakeScene))
            } else {
                it.onReplaceStarted(originScene, fakeScene)
            }
        }
    }

    override fun onReplaced(fakeScene: SceneModel, preparedScene: SceneModel, asset: AssetUiModel) {
        logInfo("onReplaced: $listener")
        listener.let {
            if (it == null) {
                suspendedListenerEvents.add(ListenerEvent.Replaced(fakeScene, preparedScene, asset))
            } else {
                it.onReplaced(fakeScene, preparedScene, asset)
            }
        }
    }

    override fun onReplaceCanceled(fakeScene: SceneModel, originScene: SceneModel) {
        logInfo("onReplaceCanceled: $listener")
        listener.let {
            if (it == null) {
                suspendedListenerEvents.add(ListenerEvent.ReplaceCanceled(fakeScene, originScene))
            } else {
                it.onReplaceCanceled(fakeScene, originScene)
            }
        }
    }

    override fun onReplacedError(fakeScene: SceneModel, originScene: SceneModel, error: MediaSceneCreateError) {
        logInfo("onReplacedError: $listener")
        listener.let {
            if (it == null) {
                suspendedListenerEvents.add(ListenerEvent.ReplaceError(fakeScene, originScene, error))
            } else {
                it.onReplacedError(fakeScene, originScene, error)
            }
        }
    }

    /**
     * Drains the queue head-first, so events replay in the queue's own order. For a FIFO queue
     * that is the order the callbacks arrived.
     */
    fun proceedSuspendedEvents() {
        logInfo("proceedSuspendedEvents: count=${suspendedListenerEvents.size},  $listener")
        do {
            // Re-read on every step: a notified listener may detach itself
            val listener = this.listener ?: return
            // `poll` returns null on an empty queue, which ends the loop after a single log line.
            val event = suspendedListenerEvents.poll()
            logInfo("proceedSuspendedEvent: $event")
            // Events that a listener callback adds to this same queue while running are also
            // drained in this loop.
            event?.notify(listener)
        } while (event != null)
    }
}
