/*
 * Describes a video clip on the timeline: its url, the part of the source it plays, and its
 * thumbnail and visibility state. Its duration comes from the source range, not the full source
 * duration. equals and hashCode are written by hand over the same fields, comparing instants and
 * durations by their millis, so scenes that are equal also hash alike.
 */
package com.beldarex.presentation.ui.timeline.v2.common

import kotlin.ranges.ClosedRange

data class TimelineVideoScene(
    override val id: TimelineSceneId,
    val url: String,
    val sourceRange: ClosedRange<TimelineInstant>,
    val sourceDuration: TimelineDuration,
    override val thumbnailDuration: TimelineDuration,
    override val isHidden: Boolean,
    override val isPreparing: Boolean,
) : TimelineScene {

    /**
     * Computed once at construction from the range bounds; as a body property it is outside the
     * data-class copy parameters, and each copy recomputes it.
     */
    override val duration = sourceRange.duration

    /**
     * Passing id makes this call resolve to the generated data-class copy instead of recursing
     * into this one-parameter override; all other fields are kept.
     */
    override fun copy(thumbnailDuration: TimelineDuration) =
        copy(
            id = id,
            thumbnailDuration = thumbnailDuration
        )

    // The source range is compared by its bounds rather than by range identity
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TimelineVideoScene) return false
        if (id != other.id) return false
        if (url != other.url) return false
        if (sourceRange.start.millis != other.sourceRange.start.millis) return false
        if (sourceRange.endExclusive.millis != other.sourceRange.endExclusive.millis) return false
        if (sourceDuration.millis != other.sourceDuration.millis) return false
        if (thumbnailDuration.millis != other.thumbnailDuration.millis) return false
        if (isHidden != other.isHidden) return false
        return isPreparing == other.isPreparing
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + url.hashCode()
        result = 31 * result + sourceRange.start.millis.hashCode()
        result = 31 * result + sourceRange.endExclusive.millis.hashCode()
        result = 31 * result + sourceDuration.millis.hashCode()
        result = 31 * result + thumbnailDuration.millis.hashCode()
        result = 31 * result + isHidden.hashCode()
        result = 31 * result + isPreparing.hashCode()
        return result
    }
}
