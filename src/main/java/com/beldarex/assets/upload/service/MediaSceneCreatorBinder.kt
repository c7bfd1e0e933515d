/*
 * Exposes a MediaSceneCreator through an Android Binder, forwarding properties to sceneCreator and
 * logging each media operation and listener change through the delegated logger. Media operations
 * are launched as coroutines in the injected scope, so callers return before the work runs. A
 * listener that is set is wrapped together with the logger and the onAllMediaUploaded callback.
 */
package com.beldarex.assets.upload.service

import android.os.Binder
import androidx.lifecycle.LiveData
import com.beldarex.assets.upload.MediaSceneCreator
import com.beldarex.assets.upload.MediaSceneCreatorListener
import com.beldarex.domain.analytics.AnalyticsFlowType
import com.beldarex.domain.model.storyboard.SceneModel
import com.beldarex.domain.model.storyboard.ScenePreparingState
import com.beldarex.domain.model.storyboard.StoryboardModel
import com.beldarex.domain.usecase.UploadMessenger
import com.beldarex.presentation.ui.gallery.viewmodel.AssetUiModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class MediaSceneCreatorBinder(
    private val sceneCreator: MediaSceneCreator,
    private val scope: CoroutineScope,
    private val logger: MediaSceneCreatorLogger,
    private val onAllMediaUploaded: () -> Unit
) : Binder(), MediaSceneCreator, CoroutineScope by scope, MediaSceneCreatorLogger by logger {

    /**
     * Reading returns whatever sceneCreator holds, which is the wrapped object built in the
     * setter, not the value originally assigned.
     */
    override var listener: MediaSceneCreatorListener?
        get() = sceneCreator.listener
        set(value) {
            logInfo("setListener $value")
            sceneCreator.listener = value.wrap(logger, onAllMediaUploaded)
        }

    override val isActive: LiveData<Boolean>
        get() = sceneCreator.isActive

    override var messenger: UploadMessenger?
        get() = sceneCreator.messenger
        set(value) {
            sceneCreator.messenger = value
        }

    override var analyticsFlow: AnalyticsFlowType
        get() = sceneCreator.analyticsFlow
        set(value) {
            sceneCreator.analyticsFlow = value
        }

    /**
     * Returns as soon as the job is launched; the work runs later in scope, so callers cannot
     * await its completion here.
     */
    override suspend fun addMedia(storyboard: StoryboardModel, assets: List<AssetUiModel>) {
        // the asset descriptions are logged as a single array argument
        logInfo("addMedia", assets.map { it.toLogInfo() }.toTypedArray())
        launch {
            sceneCreator.addMedia(storyboard, assets)
        }
    }

    override suspend fun replaceMedia(
        storyboard: StoryboardModel,
        replaceScene: SceneModel,
        asset: AssetUiModel
    ) {
        logInfo("replaceMedia", asset.toLogInfo())
        // Logging happens at once, but the work is delegated asynchronously, so the order between
        // separately launched calls depends on the scope's dispatcher.
        launch {
            sceneCreator.replaceMedia(storyboard, replaceScene, asset)
        }
    }

    override suspend fun restoreMedia(storyboard: StoryboardModel, state: ScenePreparingState) {
        logInfo("restoreMedia", state.toLogInfo())
        launch {
            sceneCreator.restoreMedia(storyboard, state)
        }
    }

    override fun cancelMedia(state: ScenePreparingState) {
        logInfo("cancelMedia", state.toLogInfo())
        launch {
            sceneCreator.cancelMedia(state)
        }
    }

    override fun cancelAll() {
        logInfo("cancelAll")
        launch {
            // onAllMediaUploaded runs only after sceneCreator.cancelAll returns, in the same
            // coroutine, so the callback is skipped if cancelAll throws.
            sceneCreator.cancelAll()
            onAllMediaUploaded()
        }
    }

}
