/*
 * Holds a timeline scene backed by an image url, carrying the shared TimelineScene timing and
 * state flags. It is built like TimelineBlankScene: a one-argument copy plus hand-written equality
 * that never treats a blank scene and an image scene as equal.
 */
package com.beldarex.presentation.ui.timeline.v2.common

data class TimelineImageScene(
    override val id: TimelineSceneId,
    val url: String,
    override val duration: TimelineDuration,
    override val thumbnailDuration: TimelineDuration,
    override val isHidden: Boolean,
    override val isPreparing: Boolean,
) : TimelineScene {

    /**
     * Passing id forces the generated data-class copy instead of recursing into this override.
     */
    override fun copy(thumbnailDuration: TimelineDuration): TimelineImageScene =
        copy(id = id, thumbnailDuration = thumbnailDuration)

    // Durations are compared at millisecond precision.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TimelineImageScene) return false

        if (id != other.id) return false
        if (url != other.url) return false
        if (duration.millis != other.duration.millis) return false
        if (thumbnailDuration.millis != other.thumbnailDuration.millis) return false
        if (isHidden != other.isHidden) return false
        return isPreparing == other.isPreparing
    }

    /**
     * Hashes millis rather than raw microseconds so that the hash stays consistent with equals.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + url.hashCode()
        result = 31 * result + duration.millis.hashCode()
        result = 31 * result + thumbnailDuration.millis.hashCode()
        result = 31 * result + isHidden.hashCode()
        result = 31 * result + isPreparing.hashCode()
        return result
    }
}
