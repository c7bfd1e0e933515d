/*
 * Holds a timeline scene with no media, only an optional background image path and a colour,
 * alongside the shared TimelineScene timing and state flags. Equality and hashing are written by
 * hand so that both of them key durations on whole milliseconds.
 */
package com.beldarex.presentation.ui.timeline.v2.common

data class TimelineBlankScene(
    override val id: TimelineSceneId,
    val backgroundImagePath: String?,
    val backgroundColor: Int,
    override val duration: TimelineDuration,
    override val thumbnailDuration: TimelineDuration,
    override val isHidden: Boolean,
    override val isPreparing: Boolean,
) : TimelineScene {

    /**
     * Naming id as well makes the call resolve to the generated data-class copy. With
     * thumbnailDuration alone it would pick this overload and recurse.
     */
    override fun copy(thumbnailDuration: TimelineDuration): TimelineBlankScene =
        copy(id = id, thumbnailDuration = thumbnailDuration)

    // Durations are compared at millisecond precision.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TimelineBlankScene) return false

        if (id != other.id) return false
        if (backgroundImagePath != other.backgroundImagePath) return false
        if (backgroundColor != other.backgroundColor) return false
        if (duration.millis != other.duration.millis) return false
        if (thumbnailDuration.millis != other.thumbnailDuration.millis) return false
        if (isHidden != other.isHidden) return false
        return isPreparing == other.isPreparing
    }

    /**
     * Built from the same fields as equals, millis included, so scenes that compare equal also
     * hash equally.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (backgroundImagePath?.hashCode() ?: 0)
        result = 31 * result + backgroundColor
        result = 31 * result + duration.millis.hashCode()
        result = 31 * result + thumbnailDuration.millis.hashCode()
        result = 31 * result + isHidden.hashCode()
        result = 31 * result + isPreparing.hashCode()
        return result
    }
}
