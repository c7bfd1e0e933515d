/*
 * Shared contract of timeline scenes; TimelineVideoScene implements it, and its copy returns the
 * scene with another thumbnail duration.
 */
package com.beldarex.presentation.ui.timeline.v2.common

sealed interface TimelineScene {

    val id: TimelineSceneId

    val thumbnailDuration: TimelineDuration

    val isHidden: Boolean

    val isPreparing: Boolean

    val duration: TimelineDuration

    fun copy(thumbnailDuration: TimelineDuration): TimelineScene
}
