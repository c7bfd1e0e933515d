/*
 * Holds the bubbles of one scene in a deque whose last element is the visible top bubble. Each
 * bubble's elevation equals its deque index. Choosing a new top rotates the deque rather than
 * reordering it, which keeps the cyclic order intact. restoreArrangement sorts back to the
 * construction order and shows that order's last bubble.
 */
package com.beldarex.presentation.ui.timeline.v2.bubbles

import android.view.View
import com.beldarex.presentation.ui.timeline.v2.common.TimelineSceneId

/**
 * Keeps the elevation order of bubbles of one scene, showing only the top one.
 */
internal class MultiBubbleGroup(
    val sceneId: TimelineSceneId,
    bubbles: List<TimelineBubbleView>
) {
    val bubbles: List<TimelineBubbleView>
        get() = bubblesDeque

    private val initialArrangement = bubbles.map { it.bubbleId }
    private var topBubble: TimelineBubbleView? = null
    /**
     * The constructor list is copied into a deque, so rotating it leaves the caller's list
     * unchanged.
     */
    private val bubblesDeque = ArrayDeque(bubbles)

    init {
        require(bubbles.isEmpty() || bubbles.all { it.sceneId == bubbles.first().sceneId })
        applyTopBubble(bubbles.last())
    }

    fun restoreArrangement() {
        if (bubblesDeque.size > 1) {
            // Unknown ids would sort first, because indexOf returns -1 for them.
            bubblesDeque.sortWith { o1, o2 ->
                compareValues(
                    initialArrangement.indexOf(o1.bubbleId),
                    initialArrangement.indexOf(o2.bubbleId)
                )
            }
        }
        setTopBubble(bubblesDeque.last())
    }

    fun setTopBubble(value: TimelineBubbleView) {
        applyTopBubble(value)
    }

    private fun applyTopBubble(newMultiBubbleTop: TimelineBubbleView) {
        check(newMultiBubbleTop in bubbles)

        // Rotation keeps neighbours together. For [A, B, C] with A chosen, it becomes [C, A, B],
        // then [B, C, A], giving elevations B=0, C=1 and A=2.
        while (bubblesDeque.last() != newMultiBubbleTop) {
            bubblesDeque.addFirst(bubblesDeque.removeLast())
        }

        // Every bubble except the last is hidden and unflagged. The chosen one is shown just
        // below.
        bubblesDeque.forEachIndexed { index, bubbleView ->
            bubbleView.elevation = index.toFloat()

            if (index != bubblesDeque.lastIndex) {
                bubbleView.isShowBubble = false
                bubbleView.visibility = View.GONE
                bubbleView.isMultiBubbleTop = false
            }
        }

        newMultiBubbleTop.isShowBubble = true
        newMultiBubbleTop.visibility = View.VISIBLE
        newMultiBubbleTop.isMultiBubbleTop = true

        topBubble = newMultiBubbleTop
    }
}
