/*
 * Decorates a scene-creation listener. Each overridden callback logs its arguments, forwards the
 * call to the wrapped listener, and then updates one shared atomic count of in-flight uploads and
 * replacements. Start callbacks raise the count. Finish, cancel and error callbacks lower it and
 * then call onAllMediaUploaded if it reached zero. Callbacks that are not overridden pass straight
 * to the wrapped listener and logger through class delegation. Each operation must report its
 * start before its end for the count to be right.
 */
package com.beldarex.assets.upload.service

import com.beldarex.assets.upload.MediaSceneCreateError
import com.beldarex.assets.upload.MediaSceneCreatorListener
import com.beldarex.domain.model.storyboard.SceneModel
import com.beldarex.presentation.ui.gallery.viewmodel.AssetUiModel
import java.util.concurrent.atomic.AtomicInteger

internal class ListenerWrapper(
    private val listener: MediaSceneCreatorListener,
    private val logger: MediaSceneCreatorLogger,
    private val onAllMediaUploaded: () -> Unit
) : MediaSceneCreatorListener by listener, MediaSceneCreatorLogger by logger {

    // Number of uploads and replacements that have started but not yet finished
    private val uploadingMedia = AtomicInteger(0)

    /**
     * Reads the count twice, once to log it and once to test it, so a start that happens between
     * the two reads makes the logged value differ from the tested one. The callback fires whenever
     * the count is zero at that moment. For example, start, start, ready, ready gives counts 1, 2,
     * 1, 0 and fires once.
     */
    private fun checkIfCompleted() {
        logInfo("checkIfCompleted: count=${uploadingMedia.get()}")

        if (uploadingMedia.get() == 0) {
            onAllMediaUploaded.invoke()
        }
    }

    override fun onUploadingStarted(fakeScene: SceneModel) {
        logInfo("onUploadingStarted", fakeScene.toLogInfo())
        listener.onUploadingStarted(fakeScene)
        uploadingMedia.incrementAndGet()
    }

    /**
     * Progress leaves the count unchanged.
     */
    override fun onProgressChanged(fakeScene: SceneModel, progress: Float) {
        logInfo("onProgressChanged $progress", fakeScene.toLogInfo())
        listener.onProgressChanged(fakeScene, progress)
    }

    override fun onSceneReady(fakeScene: SceneModel, preparedScene: SceneModel, asset: AssetUiModel) {
        logInfo("onSceneReady", fakeScene.toLogInfo(), preparedScene.toLogInfo())

        listener.onSceneReady(fakeScene, preparedScene, asset)
        // The count is lowered before the check so that the finished scene no longer counts. An
        // end reported without a start drives the count below zero, and it then cannot read zero
        // until another start balances it.
        uploadingMedia.decrementAndGet()
        checkIfCompleted()
    }

    override fun onSceneCanceled(fakeScene: SceneModel) {
        logInfo("onSceneCanceled", fakeScene.toLogInfo())

        listener.onSceneCanceled(fakeScene)
        uploadingMedia.decrementAndGet()
        checkIfCompleted()
    }

    override fun onSceneError(fakeScene: SceneModel, error: MediaSceneCreateError) {
        logInfo("onSceneError", fakeScene.toLogInfo(), error)

        listener.onSceneError(fakeScene, error)
        uploadingMedia.decrementAndGet()
        checkIfCompleted()
    }

    override fun onReplaceStarted(originScene: SceneModel, fakeScene: SceneModel) {
        logInfo("onReplaceStarted", originScene.toLogInfo(), fakeScene.toLogInfo())

        listener.onReplaceStarted(originScene, fakeScene)
        // Replacements share the upload count, so onAllMediaUploaded waits for both kinds of work.
        uploadingMedia.incrementAndGet()
    }

    override fun onReplaced(fakeScene: SceneModel, preparedScene: SceneModel, asset: AssetUiModel) {
        logInfo("onReplaced", fakeScene.toLogInfo(), preparedScene.toLogInfo())

        listener.onReplaced(fakeScene, preparedScene, asset)
        uploadingMedia.decrementAndGet()
        checkIfCompleted()
    }

    override fun onReplacedError(fakeScene: SceneModel, originScene: SceneModel, error: MediaSceneCreateError) {
        logInfo("onReplacedError", fakeScene.toLogInfo(), originScene.toLogInfo(), error)

        listener.onReplacedError(fakeScene, originScene, error)
        uploadingMedia.decrementAndGet()
        checkIfCompleted()
    }

    override fun onReplaceCanceled(fakeScene: SceneModel, originScene: SceneModel) {
        logInfo("onReplaceCanceled", fakeScene.toLogInfo(), originScene.toLogInfo())

        listener.onReplaceCanceled(fakeScene, originScene)
        uploadingMedia.decrementAndGet()
        checkIfCompleted()
    }

}
