/*
 * Finds which scene contains a point on the whole timeline, and where that point falls inside the
 * scene. It checks the adapter's scenes in iteration order and returns the first scene whose span
 * holds the point.
 */
package com.beldarex.presentation.ui.timeline.v2.thumbnails

import com.beldarex.presentation.ui.timeline.v2.common.TimelineInstant
import com.beldarex.presentation.ui.timeline.v2.thumbnails.adapter.TimelineThumbnailsAdapter

fun TimelineThumbnailsAdapter.getRelativePos(overallInstant: TimelineInstant): TimelineRelativeInstant? {
    return scenes.values.firstNotNullOfOrNull {
        val startInstant = getOverallInstantOfStart(sceneId = it.id)
        // The span is half-open: an instant equal to start plus duration does not match this
        // scene. If no scene matches, the function returns null.
        if (overallInstant in startInstant..<(startInstant + it.duration)) {
            val relativeInstant = overallInstant - startInstant
            TimelineRelativeInstant(it.id, relativeInstant.asInstant())
        } else {
            null
        }
    }
}
