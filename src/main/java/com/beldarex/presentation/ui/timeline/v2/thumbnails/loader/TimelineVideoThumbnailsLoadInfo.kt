/*
 * Describes one thumbnail-strip request: a video source, whether it is a local file, its duration
 * and the size of each frame. Equality and hashing use only path and frame size, so the Glide
 * cache key built from this object ignores duration and locality.
 */
package com.beldarex.presentation.ui.timeline.v2.thumbnails.loader

import com.beldarex.presentation.ui.timeline.v2.common.TimelineDuration

internal class TimelineVideoThumbnailsLoadInfo(
    val path: String,
    val isLocalFile: Boolean,
    val sourceDuration: TimelineDuration,
    val thumbnailWidth: Int,
    val thumbnailHeight: Int,
) {
    companion object {
        private const val THUMBNAIL_MILLIS = 0.1f //one frame per 100ms

        /**
         * Shared sampling step between frames; the fetcher fails the load when its millis is 0.
         */
        val thumbnailDuration = TimelineDuration.ofSeconds(THUMBNAIL_MILLIS)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TimelineVideoThumbnailsLoadInfo) return false

        if (path != other.path) return false
        if (thumbnailWidth != other.thumbnailWidth) return false
        return thumbnailHeight == other.thumbnailHeight
    }

    /**
     * Combines the same three fields that equals compares, so equal requests hash alike.
     */
    override fun hashCode(): Int {
        var result = path.hashCode()
        result = 31 * result + thumbnailWidth
        result = 31 * result + thumbnailHeight
        return result
    }

    override fun toString(): String {
        return "TimelineVideoThumbnailsLoadInfo(path='$path', thumbnailWidth=$thumbnailWidth, thumbnailHeight=$thumbnailHeight)"
    }
}
