/*
 * Adapts StageV1Listener.logLoadingTime into a callback taking a scene id and a time, and passes
 * the id's raw value.
 */
package com.beldarex.presentation.ui.stage.view

import com.beldarex.presentation.ui.timeline.v2.common.TimelineSceneId

class LoadingTimeLambda(
    private val stageV1Listener: StageV1Listener
) : (TimelineSceneId, Float) -> Unit {

    override fun invoke(sceneId: TimelineSceneId, time: Float) = stageV1Listener.logLoadingTime(sceneId.value, time)
}
