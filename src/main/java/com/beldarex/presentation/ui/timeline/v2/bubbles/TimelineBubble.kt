/*
 * Models a bubble as a closed range of timeline instants that belongs to a scene and has an id,
 * with image and text variants. Each variant takes its start and endInclusive from a private
 * stored range, so copy(range) moves or resizes a bubble and keeps its scene, id and content.
 */
package com.beldarex.presentation.ui.timeline.v2.bubbles

import com.beldarex.presentation.ui.timeline.v2.common.TimelineInstant
import com.beldarex.presentation.ui.timeline.v2.common.TimelineSceneId

sealed interface TimelineBubble : ClosedRange<TimelineInstant> {

    val sceneId: TimelineSceneId
    val id: TimelineBubbleId

    fun copy(range: ClosedRange<TimelineInstant>): TimelineBubble

    data class Image(
        override val sceneId: TimelineSceneId,
        override val id: TimelineBubbleId,
        private val range: ClosedRange<TimelineInstant>,
        val url: String
    ) : TimelineBubble, ClosedRange<TimelineInstant> by range {

        /**
         * Calls the generated data-class copy, so the result differs from the original only in its
         * range and is unequal to it when the range changes.
         */
        override fun copy(range: ClosedRange<TimelineInstant>): Image =
            copy(id = id, range = range)
    }

    data class Text(
        override val sceneId: TimelineSceneId,
        override val id: TimelineBubbleId,
        private val range: ClosedRange<TimelineInstant>,
        val text: String
    ) : TimelineBubble, ClosedRange<TimelineInstant> by range {

        /**
         * Works like Image.copy: only the range is replaced, and the text stays as it is.
         */
        override fun copy(range: ClosedRange<TimelineInstant>): Text =
            copy(id = id, range = range)
    }

}
