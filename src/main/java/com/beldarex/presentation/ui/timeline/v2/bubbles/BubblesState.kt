/*
 * Holds all timeline bubbles by id, the selected bubble, a possibly-null multi-bubble per id, and
 * the hidden scene ids. It also builds a per-scene grouping of the bubbles once, and its equality
 * also checks the order of the bubbles.
 */
package com.beldarex.presentation.ui.timeline.v2.bubbles

import com.beldarex.presentation.ui.timeline.v2.common.TimelineSceneId

data class BubblesState(
    val bubbles: Map<TimelineBubbleId, TimelineBubble>,
    val selectedBubble: TimelineBubble?,
    val multiBubbles: Map<TimelineBubbleId, MultiBubble?>,
    val hiddenScenes: Set<TimelineSceneId>
) {

    /**
     * Built once at construction from the bubbles map, so it is not part of equality; each scene
     * keeps the map's iteration order, and a scene with no bubbles has no key.
     */
    val sceneBubbles: Map<TimelineSceneId, Sequence<TimelineBubble>> =
        bubbles.values
            .groupBy { it.sceneId }
            .mapValues { bubbles -> bubbles.value.asSequence() }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BubblesState) return false
        // Map and set equality ignore order, so the list check below is what makes {a, b} and {b,
        // a} unequal.
        if (bubbles != other.bubbles) return false
        if (selectedBubble != other.selectedBubble) return false
        if (multiBubbles != other.multiBubbles) return false
        if (hiddenScenes != other.hiddenScenes) return false
        // The values views are compared too, not only the maps
        if (bubbles.values.toList() != other.bubbles.values.toList()) return false
        return true
    }

}
