/*
 * Builds the slider geometry for one timeline scene from its vertical extent, pin width and
 * currently visible thumbnail bounds. Pins are created only for scene edges that are on screen,
 * while the track always spans the visible thumbnails. Equality and hashing use just the
 * constructor values, because the pins and track are derived from them.
 */
package com.beldarex.presentation.ui.timeline.v2.slider

import com.beldarex.presentation.ui.timeline.v2.common.TimelineScene

internal class TimelineSceneSlider(
    override val top: Int,
    override val bottom: Int,
    override val pinWidth: Int,
    override val scene: TimelineScene,
    override val sceneBounds: TimelineSlider.SceneCurrentBounds
) : TimelineSlider {

    /**
     * Null unless the first visible thumbnail is the scene's first one; the pin is then placed at
     * that thumbnail's left edge.
     */
    override val leftPin: TimelineSlider.LeftPin? = if (sceneBounds.firstVisibleThumbnail.isFirstInScene) {
        TimelineSlider.LeftPin(this, sceneBounds.firstVisibleThumbnailLeft)
    } else {
        null
    }

    /**
     * Mirrors the left pin: present only when the last visible thumbnail ends the scene.
     */
    override val rightPin: TimelineSlider.RightPin? = if (sceneBounds.lastVisibleThumbnail.isLastInScene) {
        TimelineSlider.RightPin(this, sceneBounds.lastVisibleThumbnailRight)
    } else {
        null
    }

    override val track: TimelineSlider.Track = TimelineSlider.Track(
        this,
        left = sceneBounds.firstVisibleThumbnailLeft,
        right = sceneBounds.lastVisibleThumbnailRight
    )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TimelineSceneSlider) return false
        if (top != other.top) return false
        if (bottom != other.bottom) return false
        if (pinWidth != other.pinWidth) return false
        if (scene != other.scene) return false
        if (sceneBounds != other.sceneBounds) return false
        return true
    }

    override fun hashCode(): Int {
        var result = top.hashCode()
        result = 31 * result + bottom.hashCode()
        result = 31 * result + pinWidth.hashCode()
        result = 31 * result + scene.hashCode()
        result = 31 * result + sceneBounds.hashCode()
        return result
    }

    /**
     * Shows the derived pins and track, not the constructor values that equals compares.
     */
    override fun toString(): String =
        "TimelineSceneSlider(leftPin=$leftPin, rightPin=$rightPin, track=$track)"
}
