/*
 * Treats a set of bubbles as a cyclic stack whose last element is the top; changing the top
 * rotates the whole order.
 */
package com.beldarex.presentation.ui.timeline.v2.bubbles

data class MultiBubble(val bubbles: Set<TimelineBubble>) {

    val topBubble: TimelineBubble = bubbles.last()

    fun copy(topBubble: TimelineBubble): MultiBubble {
        require(topBubble in bubbles)
        val deque = ArrayDeque(bubbles)
        // Moves the last element to the front until topBubble is last; for example, [a, b, c] with
        // top a becomes [b, c, a].
        while (deque.last() != topBubble) {
            val element = deque.removeLast()
            deque.addFirst(element)
        }
        return copy(deque.toSet())
    }

    /**
     * Needs at least two bubbles and makes the one below the top the new top; for example, [a, b,
     * c] becomes [c, a, b].
     */
    fun pop(): MultiBubble = copy(bubbles.elementAt(bubbles.size - 2))
}
