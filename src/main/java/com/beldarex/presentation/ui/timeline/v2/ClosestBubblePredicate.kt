/*
 * Bubble filter that accepts a bubble only when it equals the bubble the given container currently
 * reports as selected, read at each call.
 */
package com.beldarex.presentation.ui.timeline.v2

import com.beldarex.presentation.ui.timeline.v2.bubbles.TimelineBubble
import com.beldarex.presentation.ui.timeline.v2.bubbles.TimelineBubblesContainerView

internal class ClosestBubblePredicate(
    private val bubblesContainer: TimelineBubblesContainerView
) : (TimelineBubble) -> Boolean {

    override fun invoke(bubble: TimelineBubble) =
        bubble == bubblesContainer.selectedBubble
}
