/*
 * A video thumbnail keeps the absolute source range it covers and exposes it as a range relative
 * to its scene's source start.
 */
package com.beldarex.presentation.ui.timeline.v2.thumbnails

import com.beldarex.presentation.ui.timeline.v2.common.TimelineInstant
import com.beldarex.presentation.ui.timeline.v2.common.TimelineVideoScene
import com.beldarex.presentation.ui.timeline.v2.common.endExclusive

class TimelineVideoThumbnail(
    override val scene: TimelineVideoScene,
    val sourceRange: ClosedRange<TimelineInstant>
) : TimelineThumbnail {

    /**
     * The id is built from the absolute source bounds, not the scene-relative ones.
     */
    override val id: Long =
        scene.id.createThumbnailId(sourceRange.start.value, sourceRange.endExclusive.value)

    /**
     * Example: a scene source starting at 10000 and a thumbnail source of 12000..13999 give a
     * relative range of 2000..3999.
     */
    override val endInclusive: TimelineInstant =
        (sourceRange.endInclusive - scene.sourceRange.start).asInstant()

    override val start: TimelineInstant =
        (sourceRange.start - scene.sourceRange.start).asInstant()

    override fun toString(): String {
        return "TimelineVideoThumbnail(scene=$scene, sourceRange=$sourceRange)"
    }

    /**
     * Equality and hash use only scene and sourceRange; id, start and end are all derived from
     * them.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TimelineVideoThumbnail) return false

        if (scene != other.scene) return false
        if (sourceRange != other.sourceRange) return false

        return true
    }

    override fun hashCode(): Int {
        var result = scene.hashCode()
        result = 31 * result + sourceRange.hashCode()
        return result
    }
}
