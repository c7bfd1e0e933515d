/*
 * Holds the pressed bubble's id, the x position of its action-down event, and its press-again and
 * dragging flags.
 */
package com.beldarex.presentation.ui.timeline.v2.bubbles

data class PressedBubble(
    val id: TimelineBubbleId,
    val actionDownRelativeX: Float,
    private val isPressedAgain: Boolean,
    val isDragging: Boolean,
)
