/*
 * Pairs a scene id with a pixel value; equality and copying come from the data class.
 */
package com.beldarex.presentation.ui.timeline.v2.common

data class TimelineRelativePos(
    val sceneId: TimelineSceneId,
    val px: Px,
)
