/*
 * Models a timeline slider as a sealed interface that holds its vertical extent, its pin width and
 * the visible scene bounds, along with the elements the user can press. Track and both pins take
 * their horizontal edges from the slider's pinWidth. All of them share one hit test that widens
 * every edge by that width.
 */
package com.beldarex.presentation.ui.timeline.v2.slider

import com.beldarex.presentation.ui.timeline.v2.common.TimelineScene
import com.beldarex.presentation.ui.timeline.v2.thumbnails.TimelineThumbnail

sealed interface TimelineSlider {

    val scene: TimelineScene

    val sceneBounds: SceneCurrentBounds
    val pinWidth: Int
    val top: Int
    val bottom: Int
    /**
     * Computed on each read, so with top 10 and bottom 70 it gives 60.
     */
    val height get() = bottom - top

    /**
     * Nullable, so a slider may show no left pin or no right pin.
     */
    val leftPin: LeftPin?
    val rightPin: RightPin?

    val track: Track

    data class SceneCurrentBounds(
        val firstVisibleThumbnail: TimelineThumbnail,
        val firstVisibleThumbnailLeft: Int,
        val lastVisibleThumbnail: TimelineThumbnail,
        val lastVisibleThumbnailRight: Int
    )

    interface Element {
        val left: Int
        val right: Int
        val slider: TimelineSlider

        private fun getPinPressExtraArea() = slider.pinWidth
        /**
         * The ranges are inclusive and padded by pinWidth on every side. With left 100, right 120
         * and pinWidth 20, x from 80 to 140 is accepted.
         */
        fun canBePressed(x: Int, y: Int): Boolean {
            val dX0 = left - getPinPressExtraArea()
            val dX1 = right + getPinPressExtraArea()
            val dY0 = slider.top - getPinPressExtraArea()
            val dY1 = slider.bottom + getPinPressExtraArea()

            return x in dX0..dX1 && y in dY0..dY1
        }
    }

    data class Track(
        override val slider: TimelineSlider,
        override val left: Int,
        override val right: Int
    ) : Element {
        val elementWidth: Int = right - left

        override fun toString(): String = "Track(start=$left, end=$right, width=$elementWidth)"
    }

    data class LeftPin(
        override val slider: TimelineSlider,
        override val right: Int
    ) : Element {
        /**
         * The pin lies wholly before its right edge, so right 50 with pinWidth 12 gives left 38.
         */
        override val left: Int = right - slider.pinWidth

        override fun toString(): String = "LeftPin(left=$left, right=$right)"
    }

    data class RightPin(
        override val slider: TimelineSlider,
        override val left: Int
    ) : Element {
        override val right: Int = left + slider.pinWidth

        override fun toString(): String = "RightPin(start=$left, end=$right)"
    }
}
