/*
 * Callbacks a slider uses to act on the timeline while a scene or bubble is dragged or resized.
 * The move and boundary-change calls receive a flag for whether the dragged element has reached a
 * position limit and return a TimelineChangeBoundsResult. The new bounds are applied through the
 * separate commit calls, and the bubble commit can also seek to the start.
 */
package com.beldarex.presentation.ui.timeline.v2.slider

import com.beldarex.presentation.ui.timeline.v2.bubbles.TimelineBubble
import com.beldarex.presentation.ui.timeline.v2.bubbles.TimelineBubbleId
import com.beldarex.presentation.ui.timeline.v2.common.TimelineSceneId

interface TimelineSliderViewAdapter {

    fun isBubbleActive(): Boolean

    fun moveBubbleBy(bubbleId: TimelineBubbleId, dx: Int, sliderReachedPosLimit: Boolean): TimelineChangeBoundsResult

    fun getBubble(bubbleId: TimelineBubbleId): TimelineBubble?

    fun changeSceneBoundaries(sceneId: TimelineSceneId, resizeAction: TimelineResizeAction, pinReachedPosLimit: Boolean): TimelineChangeBoundsResult

    fun changeBubbleBoundaries(bubbleId: TimelineBubbleId, action: TimelineResizeAction, pinReachedPosLimit: Boolean): TimelineChangeBoundsResult

    fun commitSceneBoundaries(sceneId: TimelineSceneId)

    fun commitBubbleBoundaries(bubbleId: TimelineBubbleId, shouldSeekToStart: Boolean)

    fun findClosestBubblePos(sceneId: TimelineSceneId, nearPosition: Int): Int?
}
