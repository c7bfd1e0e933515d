/*
 * Thumbnail ranges are measured from their scene's start, so a thumbnail is first in its scene
 * when it begins at zero and last when it ends at the scene's duration.
 */
package com.beldarex.presentation.ui.timeline.v2.thumbnails

import com.beldarex.presentation.ui.timeline.v2.common.TimelineInstant
import com.beldarex.presentation.ui.timeline.v2.common.TimelineScene
import com.beldarex.presentation.ui.timeline.v2.common.endExclusive

sealed interface TimelineThumbnail : ClosedRange<TimelineInstant> {
    val scene: TimelineScene
    val id: Long
    val isFirstInScene: Boolean
        get() = start == TimelineInstant(0L)
    val isLastInScene: Boolean
        get() = endExclusive == scene.duration.asInstant()
}
