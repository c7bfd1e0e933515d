/*
 * Records a scene's id and its stage start and end instants, taken once at construction, plus a
 * mutable flag for whether bubble bounds have changed since.
 */
package com.beldarex.presentation.ui.timeline.v2

import com.beldarex.presentation.ui.timeline.v2.common.TimelineScene

class ResizedSceneInfo(private val timelineView: TimelineView, scene: TimelineScene) {
    val sceneId = scene.id
    val initialStageStartInstant = timelineView.getStageStartInstant(scene)
    val initialStageEndInstant = timelineView.getStageEndInstant(scene)
    var isBubblesBoundsChanged = false
}
