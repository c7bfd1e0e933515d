/*
 * Scrolls the thumbnail list to a scene, a pixel offset inside a scene, a scene instant or an
 * overall instant, either at once or smoothly. Every path looks up the scene's adapter index by id
 * and does nothing when it is unknown, except smoothScrollTo_V6bc4BA, which then runs its callback
 * straight away. Instant-based targets are converted to pixels with calcRelativePosPx_jv52FRg
 * before scrolling.
 */
package com.beldarex.presentation.ui.timeline.v2.thumbnails

import com.beldarex.presentation.ui.timeline.v2.common.TimelineDuration
import com.beldarex.presentation.ui.timeline.v2.common.TimelineInstant
import com.beldarex.presentation.ui.timeline.v2.common.TimelineRelativePos
import com.beldarex.presentation.ui.timeline.v2.common.TimelineSceneId
import com.beldarex.presentation.ui.timeline.v2.common.calcRelativePosPx_jv52FRg
import com.beldarex.presentation.ui.timeline.v2.common.doOnScrollStateIdle

/**
 * The negative offset puts the item's start px pixels before the list's start edge, so that pixel
 * lands on the edge; px = 120 gives an offset of -120.
 */
internal fun TimelineThumbnailsView.scrollTo(relativePos: TimelineRelativePos) {
    val targetIndex = adapter.itemIndices[TimelineSceneId.box_impl(relativePos.sceneId_Y2iOiog)] ?: return

    layoutManager.scrollToPositionWithOffset(
        targetIndex,
        -relativePos.px,
    )
}

internal fun TimelineThumbnailsView.scrollTo_X9V2FLU(sceneId: String) {
    val index = adapter.itemIndices[TimelineSceneId.box_impl(sceneId)] ?: return
    scrollToPosition(index)
}

internal fun TimelineThumbnailsView.scrollTo__HDsGOg(overallInstant: Long) {
    val overallDuration = overallDuration_rftFW_s

    // Throws IllegalStateException until overallDuration_rftFW_s is set.
    check(overallDuration != null) {
        "This view isn't initialized yet"
    }

    // The end instant itself counts as out of range, as does anything later; such targets are
    // ignored.
    val isInvalid = TimelineInstant.compareTo_YhhO5Dk(
        overallInstant,
        TimelineDuration.asInstant_kA8bX8Y(overallDuration.unbox_impl()),
    ) >= 0

    if (isInvalid) {
        return
    }

    val relativePos = adapter.getRelativePos__HDsGOg(overallInstant) ?: return
    scrollTo(relativePos)
}

/**
 * Scrolls to [sceneInstant] inside the scene with [sceneId].
 *
 * @param sceneId the scene to be scrolled into
 * @param sceneInstant the instant of the scene to be scrolled into
 */
internal fun TimelineThumbnailsView.scrollTo_DZA3j_A(
    sceneId: String,
    sceneInstant: Long,
) {
    val scene = adapter.get_ZRY0kp0(sceneId) ?: return
    val targetPx = calcRelativePosPx_jv52FRg(
        scene = scene,
        sceneInstant = sceneInstant,
        thumbnailWidth = thumbnailWidth,
    )

    scrollTo(TimelineRelativePos(sceneId, targetPx))
}

/**
 * Scrolls to the scene, by using smooth scroll behavior
 *
 * @param sceneId the scene as destination of the scroll
 * @param sceneInstant the scene instant as destination of the scroll
 * @param onScrollFinished the block to execute when finish scrolling
 */
internal fun TimelineThumbnailsView.smoothScrollTo_QkdoDH4(
    sceneId: String,
    sceneInstant: Long,
    onScrollFinished: (() -> Unit)? = null,
) {
    val scene = adapter.get_ZRY0kp0(sceneId) ?: return

    val targetY = calcRelativePosPx_jv52FRg(
        scene = scene,
        sceneInstant = sceneInstant,
        thumbnailWidth = thumbnailWidth,
    )

    val scroller = object : TimelineThumbnailsView.SmoothScroller(context) {

        override fun calculateDtToFit(
            viewStart: Int,
            viewEnd: Int,
            boxStart: Int,
            boxEnd: Int,
            snapPreference: Int,
        ): Int {
            val result = super.calculateDtToFit(
                viewStart,
                viewEnd,
                boxStart,
                boxEnd,
                snapPreference,
            )

            // The default distance aligns the scene according to the snap preference; subtracting
            // targetY scrolls that many pixels further into the scene.
            return result - targetY
        }
    }

    // An unknown id returns before the scroll starts, and the callback is never run.
    val targetPosition = adapter.itemIndices[TimelineSceneId.box_impl(sceneId)] ?: return
    scroller.targetPosition = targetPosition
    layoutManager.startSmoothScroll(scroller)

    onScrollFinished?.let { listener ->
        doOnScrollStateIdle(listener)
    }
}

internal fun TimelineThumbnailsView.smoothScrollTo_V6bc4BA(
    sceneId: String,
    onScrollFinished: (() -> Unit)?
) {
    adapter.itemIndices[TimelineSceneId.box_impl(sceneId)]?.let { pos ->
        smoothScrollToPosition(pos)

        // The takeIf lambda registers the callback and returns true, so the let yields non-null
        // whenever a callback exists and the elvis branch runs only for an unknown scene; with no
        // callback it invokes nothing.
        onScrollFinished?.takeIf {
            doOnScrollStateIdle(it)

            true
        }
    } ?: onScrollFinished?.invoke()
}
