/*
 * Callbacks for scene creation, all keyed by a fakeScene. The plain callbacks cover start,
 * progress, ready, error and cancel, while the replace callbacks also pass originScene.
 */
package com.beldarex.assets.upload

import com.beldarex.domain.model.storyboard.SceneModel
import com.beldarex.presentation.ui.gallery.viewmodel.AssetUiModel

interface MediaSceneCreatorListener {
    /**
     * Success paths (onReplaced, onSceneReady) carry preparedScene and asset. Error paths carry a
     * MediaSceneCreateError whose message is a string resource id.
     */
    fun onReplaced(
        fakeScene: SceneModel,
        preparedScene: SceneModel,
        asset: AssetUiModel
    )

    fun onReplacedError(
        fakeScene: SceneModel,
        originScene: SceneModel,
        error: MediaSceneCreateError
    )

    fun onReplaceCanceled(
        fakeScene: SceneModel,
        originScene: SceneModel
    )

    fun onSceneReady(
        fakeScene: SceneModel,
        preparedScene: SceneModel,
        asset: AssetUiModel
    )

    fun onSceneError(
        fakeScene: SceneModel,
        error: MediaSceneCreateError
    )

    fun onSceneCanceled(fakeScene: SceneModel)

    fun onUploadingStarted(fakeScene: SceneModel)

    fun onProgressChanged(fakeScene: SceneModel, progress: Float)

    fun onReplaceStarted(originScene: SceneModel, fakeScene: SceneModel)
}
