package com.beldarex.presentation.ui.timeline.v2.slider

/**
 * The result of moving a bubble.
 *
 * @property appliedOffset The offset that was applied to the bubble's
 * position.
 */
@JvmInline
value class TimelineMoveBubbleResult(val appliedOffset: Int)
