@file:JvmName("TimelineResizeActionKt")

package com.beldarex.presentation.ui.timeline.v2.slider

import com.beldarex.presentation.ui.stage.viewmodel.SceneDurationRange
import com.beldarex.presentation.ui.timeline.v2.bubbles.TimelineBubble
import com.beldarex.presentation.ui.timeline.v2.common.TimelineBlankScene
import com.beldarex.presentation.ui.timeline.v2.common.TimelineDuration
import com.beldarex.presentation.ui.timeline.v2.common.TimelineImageScene
import com.beldarex.presentation.ui.timeline.v2.common.TimelineInstant
import com.beldarex.presentation.ui.timeline.v2.common.TimelineScene
import com.beldarex.presentation.ui.timeline.v2.common.TimelineVideoScene
import com.beldarex.presentation.ui.timeline.v2.common.calcDuration
import com.beldarex.presentation.ui.timeline.v2.common.duration
import com.beldarex.presentation.ui.timeline.v2.common.endExclusive

/**
 * Applies a resize action to this scene and returns an updated copy.
 *
 * This function calculates the new scene state based on the specified [action], the [thumbnailWidth], and an allowed
 * [durationRange] for the scene (in seconds). Resulting values are coerced into their allowed bounds.
 *
 * For [TimelineVideoScene], resizing adjusts its source range as follows:
 * - [TimelineResizeAction.TrimLeft]: Increment the source range start.
 * - [TimelineResizeAction.ExpandLeft]: Decrement the source range start.
 * - [TimelineResizeAction.TrimRight]: Decrement the source range end.
 * - [TimelineResizeAction.ExpandRight]: Increment the source range end.
 *
 * For [TimelineImageScene] and [TimelineBlankScene], the scene duration is shortened or extended instead.
 */
@Suppress("ComplexMethod")
internal fun TimelineScene.resize(
    action: TimelineResizeAction,
    thumbnailWidth: Int,
    durationRange: SceneDurationRange
): Pair<TimelineChangeBoundsResult, TimelineScene> {
    val minDuration = TimelineDuration.ofSeconds(durationRange.from)
    val maxDuration = TimelineDuration.ofSeconds(durationRange.to)

    // A scene already outside the allowed range is left untouched rather than pulled back into it.
    if (duration !in minDuration..maxDuration) {
        return TimelineChangeBoundsResult.FAILURE to this
    }

    if (action.offset == 0) {
        return TimelineChangeBoundsResult.ZERO_OFFSET to this
    }

    // The pixel offset becomes a duration scaled by this scene and the thumbnail width, so the
    // same drag moves different amounts in different scenes.
    val offsetDuration = calcDuration(action.offset, thumbnailWidth)

    var resultStatus = TimelineChangeBoundsResult.SUCCESS

    if (this is TimelineVideoScene) {
        var start = sourceRange.start
        var end = sourceRange.endExclusive

        when (action) {
            is TimelineResizeAction.ExpandLeft -> start -= offsetDuration
            is TimelineResizeAction.ExpandRight -> end += offsetDuration
            is TimelineResizeAction.TrimLeft -> start += offsetDuration
            is TimelineResizeAction.TrimRight -> end -= offsetDuration
        }

        // Bounds use the original range, so each edge is clamped independently: the start may move
        // up to minDuration before the old end.
        val newMinStart = if (sourceRange.endExclusive > maxDuration.asInstant()) {
            sourceRange.endExclusive - maxDuration
        } else {
            TimelineInstant(0)
        }
        val newMaxStart = sourceRange.endExclusive - minDuration

        if (start !in newMinStart..newMaxStart) {
            resultStatus = TimelineChangeBoundsResult.PARTIAL_SUCCESS
            start = start.coerceIn(newMinStart..newMaxStart)
        }

        val newMinEnd = sourceRange.start + minDuration
        // The end may not pass the length of the source video or the maximum scene duration.
        val newMaxEnd = minOf(sourceDuration.asInstant(), sourceRange.start + maxDuration)

        if (end !in newMinEnd..newMaxEnd) {
            resultStatus = TimelineChangeBoundsResult.PARTIAL_SUCCESS
            end = end.coerceIn(newMinEnd..newMaxEnd)
        }

        // Clamping can cancel the whole move at a limit; that is reported as failure so callers
        // can tell nothing changed.
        if (start == sourceRange.start && end == sourceRange.endExclusive) {
            return TimelineChangeBoundsResult.FAILURE to this
        }

        // The end is exclusive, the stored range is inclusive
        val sourceRange = start..TimelineInstant(end.value - 1)

        return resultStatus to copy(sourceRange = sourceRange)
    }

    // Left and right edits give the same duration here, since only the length of image and blank
    // scenes is stored.
    var newDuration = when (action) {
        is TimelineResizeAction.TrimLeft -> duration - offsetDuration
        is TimelineResizeAction.ExpandLeft -> duration + offsetDuration
        is TimelineResizeAction.TrimRight -> duration - offsetDuration
        is TimelineResizeAction.ExpandRight -> duration + offsetDuration
    }

    if (newDuration !in minDuration..maxDuration) {
        resultStatus = TimelineChangeBoundsResult.PARTIAL_SUCCESS
        newDuration = newDuration.coerceIn(minDuration..maxDuration)
    }

    // A drag pushing against a limit that is already reached leaves the duration unchanged and is
    // reported as failure.
    if (newDuration == duration) {
        return TimelineChangeBoundsResult.FAILURE to this
    }

    val updated: TimelineScene = when (this) {
        is TimelineBlankScene -> copy(duration = newDuration)
        is TimelineImageScene -> copy(duration = newDuration)
        else -> error("Unexpected scene type when applying resize action")
    }

    return resultStatus to updated
}

/**
 * Resizes this [TimelineBubble] in the context of a provided [scene], keeping it within the scene bounds.
 *
 * The resize [action] determines whether to trim or expand from the left or right, with the [thumbnailWidth]
 * used to convert the offset into a duration.
 *
 * The bubble is kept at least [minBubbleDuration] long. If it is already shorter, the operation fails; if the
 * proposed adjustment goes beyond the allowed bounds, the range is coerced and the operation partially succeeds.
 *
 * @param action the resize operation (e.g., trim left, expand right).
 * @param scene the [TimelineScene] associated with this Bubble, ensuring operations do not exceed scene boundaries.
 * @param thumbnailWidth the thumbnail width used for converting the offset into timeline units.
 * @param minBubbleDuration the minimum duration allowed for this Bubble.
 * @return a [Pair] containing a [TimelineChangeBoundsResult] (success, partial success, zero offset or failure) and
 * the resulting [TimelineBubble] (which may be unchanged if the resize could not be performed).
 */
@Suppress("ComplexMethod")
internal fun TimelineBubble.resize(
    action: TimelineResizeAction,
    scene: TimelineScene,
    thumbnailWidth: Int,
    minBubbleDuration: TimelineDuration
): Pair<TimelineChangeBoundsResult, TimelineBubble> {
    // The scene supplies the bounds and the duration scale, so it must be the bubble's own scene.
    require(sceneId == scene.id)

    if (duration < minBubbleDuration) {
        // The bubble is already shorter than the allowed minimum
        return TimelineChangeBoundsResult.FAILURE to this
    }

    if (action.offset == 0) {
        return TimelineChangeBoundsResult.ZERO_OFFSET to this
    }

    // The scene, not the bubble, sets the scale, so bubbles move in step with the thumbnails of
    // their scene.
    val offsetDuration = scene.calcDuration(action.offset, thumbnailWidth)

    var resultStatus = TimelineChangeBoundsResult.SUCCESS

    var newStart = when (action) {
        is TimelineResizeAction.ExpandLeft -> start - offsetDuration
        is TimelineResizeAction.TrimLeft -> start + offsetDuration
        else -> start
    }

    var newEnd = when (action) {
        is TimelineResizeAction.ExpandRight -> endExclusive + offsetDuration
        is TimelineResizeAction.TrimRight -> endExclusive - offsetDuration
        else -> endExclusive
    }

    val newMinStart = TimelineInstant(0)
    // Each limit keeps the bubble at least minBubbleDuration long, measured from the opposite
    // edge's original position.
    val newMaxStart = endExclusive - minBubbleDuration

    if (newStart !in newMinStart..newMaxStart) {
        resultStatus = TimelineChangeBoundsResult.PARTIAL_SUCCESS
        newStart = newStart.coerceIn(newMinStart..newMaxStart)
    }

    val newMinEnd = start + minBubbleDuration
    // The bubble may not run past the end of its scene.
    val newMaxEnd = scene.duration.asInstant()

    if (newEnd !in newMinEnd..newMaxEnd) {
        resultStatus = TimelineChangeBoundsResult.PARTIAL_SUCCESS
        newEnd = newEnd.coerceIn(newMinEnd, newMaxEnd)
    }

    if (newStart == start && newEnd == endExclusive) {
        return TimelineChangeBoundsResult.FAILURE to this
    }

    // The exclusive end is stored as an inclusive range, so one unit is subtracted.
    return resultStatus to copy(
        range = newStart..TimelineInstant(newEnd.value - 1)
    )
}
