/*
 * Turns each `MediaSceneCreatorListener` callback into an object holding that call's arguments.
 * The call can then be replayed later through `notify`. `ListenerReference` creates these events
 * while no listener is attached and queues them. Afterwards it drains the queue and calls `notify`
 * on each event with the newly attached listener. Each subclass maps to exactly one callback and
 * passes its fields back in the callback's own parameter order.
 */
package com.beldarex.assets.upload.service.queue

import com.beldarex.assets.upload.MediaSceneCreateError
import com.beldarex.assets.upload.MediaSceneCreatorListener
import com.beldarex.domain.model.storyboard.SceneModel
import com.beldarex.presentation.ui.gallery.viewmodel.AssetUiModel

sealed class ListenerEvent {

    /**
     * Replays the stored call on the given listener. The event keeps no result and can be notified
     * more than once.
     */
    abstract fun notify(listener: MediaSceneCreatorListener)

    class UploadingStarted(
        private val fakeScene: SceneModel
    ) : ListenerEvent() {
        override fun notify(listener: MediaSceneCreatorListener) = listener.onUploadingStarted(fakeScene)
    }

    /**
     * Holds one progress value. Queued updates are not merged, so each is replayed in turn.
     */
    class ProgressChanged(
        private val fakeScene: SceneModel,
        private val progress: Float
    ) : ListenerEvent() {
        override fun notify(listener: MediaSceneCreatorListener) = listener.onProgressChanged(fakeScene, progress)
    }

    class SceneReady(
        private val fakeScene: SceneModel,
        private val preparedScene: SceneModel,
        private val asset: AssetUiModel
    ) : ListenerEvent() {
        override fun notify(listener: MediaSceneCreatorListener) = listener.onSceneReady(fakeScene, preparedScene, asset)
    }

    class SceneCanceled(
        private val fakeScene: SceneModel
    ) : ListenerEvent() {
        override fun notify(listener: MediaSceneCreatorListener) = listener.onSceneCanceled(fakeScene)
    }

    class SceneError(
        private val fakeScene: SceneModel,
        private val error: MediaSceneCreateError
    ) : ListenerEvent() {
        override fun notify(listener: MediaSceneCreatorListener) = listener.onSceneError(fakeScene, error)
    }

    /**
     * Takes originScene first, matching `onReplaceStarted`. The cancel and error events below take
     * fakeScene first instead.
     */
    class ReplaceStarted(
        private val originScene: SceneModel,
        private val fakeScene: SceneModel
    ) : ListenerEvent() {
        override fun notify(listener: MediaSceneCreatorListener) = listener.onReplaceStarted(originScene, fakeScene)
    }

    class Replaced(
        private val fakeScene: SceneModel,
        private val preparedScene: SceneModel,
        private val asset: AssetUiModel
    ) : ListenerEvent() {
        override fun notify(listener: MediaSceneCreatorListener) = listener.onReplaced(fakeScene, preparedScene, asset)
    }

    class ReplaceCanceled(
        private val fakeScene: SceneModel,
        private val originScene: SceneModel
    ) : ListenerEvent() {
        override fun notify(listener: MediaSceneCreatorListener) = listener.onReplaceCanceled(fakeScene, originScene)
    }

    /**
     * Forwards to `onReplacedError`, so the class name and the callback name differ.
     */
    class ReplaceError(
        private val fakeScene: SceneModel,
        private val originScene: SceneModel,
        private val error: MediaSceneCreateError
    ) : ListenerEvent() {
        override fun notify(listener: MediaSceneCreatorListener) = listener.onReplacedError(fakeScene, originScene, error)
    }
}
