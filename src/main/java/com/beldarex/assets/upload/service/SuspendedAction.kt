/*
 * Records a MediaSceneCreator call made while no service is bound, with one subclass per operation
 * holding that call's arguments until the connector replays it after connecting.
 */
package com.beldarex.assets.upload.service

import com.beldarex.domain.analytics.AnalyticsFlowType
import com.beldarex.domain.model.storyboard.SceneModel
import com.beldarex.domain.model.storyboard.ScenePreparingState
import com.beldarex.domain.model.storyboard.StoryboardModel
import com.beldarex.presentation.ui.gallery.viewmodel.AssetUiModel

/**
 * Being sealed, the five subtypes here form the complete set, and the connector's replay loop
 * checks each of them.
 */
sealed class SuspendedAction {
    class Add(
        val storyboard: StoryboardModel,
        val assets: List<AssetUiModel>
    ) : SuspendedAction()

    class Replace(
        val storyboard: StoryboardModel,
        val replaceScene: SceneModel,
        val asset: AssetUiModel
    ) : SuspendedAction()

    class Cancel(val state: ScenePreparingState) : SuspendedAction()

    class Restore(val storyboard: StoryboardModel, val state: ScenePreparingState) :
        SuspendedAction()

    class AttachAnalyticsFlow(val flow: AnalyticsFlowType) : SuspendedAction()
}
