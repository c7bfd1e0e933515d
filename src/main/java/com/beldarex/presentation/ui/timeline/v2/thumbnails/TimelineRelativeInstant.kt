/*
 * Pairs a scene id with an instant measured from that scene's start, as returned by
 * getRelativePos.
 */
package com.beldarex.presentation.ui.timeline.v2.thumbnails

import com.beldarex.presentation.ui.timeline.v2.common.TimelineInstant
import com.beldarex.presentation.ui.timeline.v2.common.TimelineSceneId

data class TimelineRelativeInstant(
    val sceneId: TimelineSceneId,
    val relativeInstant: TimelineInstant
)
