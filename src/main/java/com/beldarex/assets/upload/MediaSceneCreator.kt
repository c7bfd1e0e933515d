/*
 * Declares the contract in two forms: adding, replacing and restoring media are suspend calls,
 * while the two cancel calls are not, so cancelling can be requested without a coroutine.
 */
package com.beldarex.assets.upload

import androidx.lifecycle.LiveData
import com.beldarex.domain.analytics.AnalyticsFlowType
import com.beldarex.domain.model.storyboard.SceneModel
import com.beldarex.domain.model.storyboard.ScenePreparingState
import com.beldarex.domain.model.storyboard.StoryboardModel
import com.beldarex.domain.usecase.UploadMessenger
import com.beldarex.presentation.ui.gallery.viewmodel.AssetUiModel

/**
 * Turns gallery assets into storyboard scenes, reporting results through the listener.
 */
interface MediaSceneCreator {
    val isActive: LiveData<Boolean>
    var analyticsFlow: AnalyticsFlowType
    /**
     * The suspend calls return Unit, so this nullable listener and isActive are the only outputs
     * declared here.
     */
    var listener: MediaSceneCreatorListener?
    var messenger: UploadMessenger?

    suspend fun addMedia(storyboard: StoryboardModel, assets: List<AssetUiModel>)

    suspend fun replaceMedia(
        storyboard: StoryboardModel,
        replaceScene: SceneModel,
        asset: AssetUiModel
    )

    suspend fun restoreMedia(storyboard: StoryboardModel, state: ScenePreparingState)

    fun cancelMedia(state: ScenePreparingState)
    fun cancelAll()
}
