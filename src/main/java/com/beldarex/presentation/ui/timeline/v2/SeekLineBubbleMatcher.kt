/*
 * Matches bubbles that contain a scene instant fixed at construction, so one instance can test
 * many bubbles against the same instant.
 */
package com.beldarex.presentation.ui.timeline.v2

import com.beldarex.presentation.ui.timeline.v2.bubbles.TimelineBubble
import com.beldarex.presentation.ui.timeline.v2.common.TimelineInstant

internal class SeekLineBubbleMatcher(private val sceneInstant: TimelineInstant) :
    (TimelineBubble) -> Boolean {

    override fun invoke(bubble: TimelineBubble) =
        bubble.contains(sceneInstant)
}
