/*
 * Holds the thumbnail for one time slice of an image scene. The slice's start and end bounds come
 * straight from the wrapped range through delegation.
 */
package com.beldarex.presentation.ui.timeline.v2.thumbnails

import com.beldarex.presentation.ui.timeline.v2.common.TimelineImageScene
import com.beldarex.presentation.ui.timeline.v2.common.TimelineInstant
import com.beldarex.presentation.ui.timeline.v2.common.endExclusive
import kotlin.ranges.ClosedRange

data class TimelineImageThumbnail(
    override val scene: TimelineImageScene,
    private val range: ClosedRange<TimelineInstant>
) : TimelineThumbnail, ClosedRange<TimelineInstant> by range {
    /**
     * The id is built from the scene id plus the slice's start and exclusive end values.
     */
    override val id: Long = scene.id.createThumbnailId(range.start.value, range.endExclusive.value)
}
