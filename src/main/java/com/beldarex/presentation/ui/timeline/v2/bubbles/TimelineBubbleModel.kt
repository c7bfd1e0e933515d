/*
 * Describes a timeline bubble, which is either text or an image, tied to a scene and an id. Start
 * and end are mutable, so a bubble can be moved or resized in place without building a new object.
 */
package com.beldarex.presentation.ui.timeline.v2.bubbles

import com.beldarex.presentation.ui.timeline.v2.common.TimelineInstant
import com.beldarex.presentation.ui.timeline.v2.common.TimelineSceneId

sealed interface TimelineBubbleModel {
    val sceneId: TimelineSceneId

    val bubbleId: TimelineBubbleId

    var start: TimelineInstant

    var end: TimelineInstant

    /**
     * Derived on every read, so it always reflects the current start and end. It is not stored.
     */
    val duration
        get() = end - start

    data class Text(
        override val sceneId: TimelineSceneId,
        override val bubbleId: TimelineBubbleId,
        override var start: TimelineInstant,
        override var end: TimelineInstant,
        val text: String
    ) : TimelineBubbleModel

    data class Image(
        override val sceneId: TimelineSceneId,
        override val bubbleId: TimelineBubbleId,
        override var start: TimelineInstant,
        override var end: TimelineInstant,
        val url: String
    ) : TimelineBubbleModel
}
