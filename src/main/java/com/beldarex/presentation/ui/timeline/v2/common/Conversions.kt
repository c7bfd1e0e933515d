/*
 * Converts between a scene's pixel widths and microsecond times. The scene's full width scales the
 * thumbnail width by the ratio of scene duration to thumbnail duration, and both rates derive from
 * that width. Pixel-to-time results round to the nearest microsecond, and time-to-pixel positions
 * truncate to Int.
 */
package com.beldarex.presentation.ui.timeline.v2.common

import com.beldarex.presentation.ui.timeline.v2.thumbnails.TimelineThumbnail
import kotlin.math.roundToLong

/**
 * For a thumbnail width of 100, a duration of 3,000,000 and a thumbnail duration of 1,000,000, the
 * width is 300.0.
 */
fun TimelineScene.calcWidth(thumbnailWidth: Int): Double {
    val scene = this
    return thumbnailWidth * (scene.duration.value.toDouble() / scene.thumbnailDuration.value.toDouble())
}

fun TimelineScene.calcWidth(duration: TimelineDuration, thumbnailWidth: Int): Double {
    return pixelsByMicroSecond(thumbnailWidth) * duration.value
}

fun TimelineScene.calcRelativePos(instant: TimelineInstant, thumbnailWidth: Int): Int {
    return calcRelativePosPrecisely(instant, thumbnailWidth).toInt()
}

private fun TimelineScene.pixelsByMicroSecond(thumbnailWidth: Int): Double {
    val scene = this
    // A zero-length scene gives a rate of 0, so every position maps to 0 instead of dividing by
    // zero.
    return if (scene.duration.value == 0L) 0.0
    else calcWidth(thumbnailWidth) / scene.duration.value
    //scene duration / thumbnail duration := rendering width / full width
}

private fun TimelineScene.microSecondsByPixel(thumbnailWidth: Int): Double {
    val scene = this
    val renderWidth = calcWidth(thumbnailWidth)

    // A width of 0 from a zero duration or zero thumbnail width gives 0, so every pixel maps to
    // time 0.
    return if (renderWidth == 0.0) 0.0
    else scene.duration.value / renderWidth
    //scene duration / thumbnail duration := rendering width / full width
}

private fun TimelineScene.calcRelativePosPrecisely(instant: TimelineInstant, thumbnailWidth: Int): Double {
    return pixelsByMicroSecond(thumbnailWidth) * instant.value
}

private fun TimelineScene.calcMicroSeconds(relativePos: Float, thumbnailWidth: Int): Long {
    val scene = this
    return (relativePos * scene.microSecondsByPixel(thumbnailWidth)).roundToLong()
}

fun TimelineScene.calcDuration(width: Float, thumbnailWidth: Int) =
    TimelineDuration(this.calcMicroSeconds(width, thumbnailWidth))

fun TimelineScene.calcDuration(width: Int, thumbnailWidth: Int) = calcDuration(width.toFloat(), thumbnailWidth)
fun TimelineScene.calcRelativeInstant(relativePosPx: Float, thumbnailWidth: Int) =
    TimelineInstant(this.calcMicroSeconds(relativePosPx, thumbnailWidth))

/**
 * Truncates the pixel offset, so 12.9 px becomes 12.
 */
fun TimelineThumbnail.calcStartOffset(offset: TimelineDuration, thumbnailWidth: Int): Int {
    val thumb = this
    return thumb.scene.calcWidth(offset, thumbnailWidth).toInt()
}

fun TimelineScene.calcRelativeInstant(relativePosPx: Int, thumbnailWidth: Int): TimelineInstant {
    return calcRelativeInstant(relativePosPx.toFloat(), thumbnailWidth)
}
