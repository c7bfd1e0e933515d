/*
 * Builds the pixel geometry of a bubble's slider over a scene's visible thumbnails: a track that
 * is always present and optional left and right pins. A pin exists only when that end of the
 * bubble lies within the visible thumbnails; otherwise the track is clamped to the visible edge.
 * Instants become pixels by taking their position relative to the first visible thumbnail's start
 * and adding that offset to its left pixel.
 */
package com.beldarex.presentation.ui.timeline.v2.slider

import com.beldarex.presentation.ui.timeline.v2.common.Px
import com.beldarex.presentation.ui.timeline.v2.bubbles.TimelineBubble
import com.beldarex.presentation.ui.timeline.v2.common.calcRelativePos
import com.beldarex.presentation.ui.timeline.v2.common.endExclusive
import com.beldarex.presentation.ui.timeline.v2.common.TimelineScene
import com.beldarex.presentation.ui.timeline.v2.slider.TimelineSlider.SceneCurrentBounds

internal data class TimelineBubbleSlider(
    override val top: Px,
    override val bottom: Px,
    private val thumbnailWidth: Px,
    override val pinWidth: Px,
    val bubble: TimelineBubble,
    override val scene: TimelineScene,
    override val sceneBounds: SceneCurrentBounds,
) : TimelineSlider {

    /**
     * Equality counts here: a bubble starting exactly at the first visible thumbnail still gets a
     * left pin, placed at firstVisibleThumbnailLeft.
     */
    override val leftPin = if (sceneBounds.firstVisibleThumbnail.start <= bubble.start) {
        TimelineSlider.LeftPin(
            slider = this,
            right = findBubbleLeft(sceneBounds, bubble),
        )
    } else {
        null
    }

    override val rightPin = if (bubble.endExclusive <= sceneBounds.lastVisibleThumbnail.endExclusive) {
        TimelineSlider.RightPin(
            slider = this,
            left = findBubbleRight(sceneBounds, bubble),
        )
    } else {
        null
    }

    override val track = TimelineSlider.Track(
        slider = this,
        left = findBubbleLeft(sceneBounds, bubble),
        right = findBubbleRight(sceneBounds, bubble),
    )

    /**
     * Clamps to the first visible thumbnail's left edge when the bubble starts at or before it.
     * Otherwise, for example, positions 200 for the thumbnail and 260 for the bubble start, with
     * the thumbnail's left edge at 30, give a bubble left of 30 + 60 = 90.
     */
    private fun findBubbleLeft(
        sceneBounds: SceneCurrentBounds,
        bubble: TimelineBubble,
    ): Px = if (sceneBounds.firstVisibleThumbnail.start >= bubble.start) {
        sceneBounds.firstVisibleThumbnailLeft
    } else {
        val firstVisibleThumbnailPos = scene.calcRelativePos(
            instant = sceneBounds.firstVisibleThumbnail.start,
            thumbnailWidth = thumbnailWidth,
        )
        val bubbleStartPos = scene.calcRelativePos(
            instant = bubble.start,
            thumbnailWidth = thumbnailWidth,
        )
        val offset = bubbleStartPos - firstVisibleThumbnailPos
        val bubbleLeft = sceneBounds.firstVisibleThumbnailLeft + offset
        bubbleLeft
    }

    /**
     * Mirrors findBubbleLeft at the right end and clamps to lastVisibleThumbnailRight. In the
     * other branch it still measures from the first visible thumbnail, uses the bubble's
     * endInclusive and adds the offset to firstVisibleThumbnailLeft.
     */
    private fun findBubbleRight(
        sceneBounds: SceneCurrentBounds,
        bubble: TimelineBubble,
    ): Px = if (sceneBounds.lastVisibleThumbnail.endExclusive <= bubble.endExclusive) {
        sceneBounds.lastVisibleThumbnailRight
    } else {
        val firstVisibleThumbnailPos = scene.calcRelativePos(
            instant = sceneBounds.firstVisibleThumbnail.start,
            thumbnailWidth = thumbnailWidth,
        )
        val bubbleEndInclusivePos = scene.calcRelativePos(
            instant = bubble.endInclusive,
            thumbnailWidth = thumbnailWidth,
        )
        val offset = bubbleEndInclusivePos - firstVisibleThumbnailPos
        val bubbleRight = sceneBounds.firstVisibleThumbnailLeft + offset
        bubbleRight
    }

    /**
     * Prints only the derived pins and track, not the constructor values.
     */
    override fun toString(): String =
        "TimelineBubbleSlider(leftPin=$leftPin, rightPin=$rightPin, track=$track)"
}
