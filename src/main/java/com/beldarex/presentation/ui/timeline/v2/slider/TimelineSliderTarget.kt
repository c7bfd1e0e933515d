/*
 * Identifies what a slider is attached to, either a scene or a bubble, by its id. The interface is
 * sealed so that a when over it can be exhaustive, and toString gives a readable form for logs.
 */
package com.beldarex.presentation.ui.timeline.v2.slider

import com.beldarex.presentation.ui.timeline.v2.bubbles.TimelineBubbleId
import com.beldarex.presentation.ui.timeline.v2.common.TimelineSceneId
import kotlin.jvm.JvmInline

sealed interface TimelineSliderTarget {

    @JvmInline
    value class Scene(val sceneId: TimelineSceneId) : TimelineSliderTarget {
        override fun toString(): String = "Target.Scene(scene.id=$sceneId)"
    }

    @JvmInline
    value class Bubble(val bubbleId: TimelineBubbleId) : TimelineSliderTarget {
        override fun toString(): String = "Target.Bubble(bubbleId=$bubbleId)"
    }
}
