/*
 * Scrolls the thumbnail strip to a scene, or to a point inside a scene, either at once or
 * animated. An overall instant is first turned into a scene and a relative instant. That pair is
 * then turned into the adapter position of the covering thumbnail and a pixel offset into it. Each
 * function returns without scrolling when a lookup yields null. The animated variants can also
 * take a callback tied to the scroll becoming idle.
 */
package com.beldarex.presentation.ui.timeline.v2.thumbnails

import androidx.recyclerview.widget.RecyclerView
import com.beldarex.presentation.ui.timeline.v2.common.TimelineInstant
import com.beldarex.presentation.ui.timeline.v2.common.TimelineSceneId
import com.beldarex.presentation.ui.timeline.v2.common.calcStartOffset
import com.beldarex.presentation.ui.timeline.v2.common.doOnScrollStateIdle

fun TimelineThumbnailsView.scrollTo(overallInstant: TimelineInstant) {
    val overallDuration = overallDuration ?: return
    // An instant at or past the total duration has no scene, so the function returns before any
    // lookup.
    if (overallInstant >= overallDuration.asInstant()) return
    adapter.getRelativePos(overallInstant = overallInstant)?.let {
        scrollTo(
            sceneId = it.sceneId,
            sceneInstant = it.relativeInstant
        )
    }
}

fun TimelineThumbnailsView.scrollTo(sceneId: TimelineSceneId, sceneInstant: TimelineInstant) {
    val thumb = adapter.findThumbnail(sceneId, sceneInstant) ?: return
    val position = adapter.thumbnailIndices[thumb] ?: return
    // The negative offset shifts the thumbnail left. This lines up the requested instant with the
    // start of the view, rather than the thumbnail's left edge.
    layoutManager.scrollToPositionWithOffset(
        position,
        -(thumb.calcStartOffset(sceneInstant - thumb.start, adapter.thumbnailWidth))
    )
}

fun TimelineThumbnailsView.scrollTo(sceneId: TimelineSceneId) {
    val position = adapter.firstThumbnailIndex[sceneId] ?: return
    scrollToPosition(position)
}

fun TimelineThumbnailsView.smoothScrollTo(
    sceneId: TimelineSceneId,
    sceneInstant: TimelineInstant,
    onScrollFinished: (() -> Unit)? = null
) {
    val thumb = adapter.findThumbnail(sceneId, sceneInstant) ?: return

    // calculate offset of the focused thumb
    val startOffset = thumb.calcStartOffset(sceneInstant - thumb.start, thumbnailWidth)

    val smoothScroller = object : TimelineThumbnailsView.SmoothScroller(context, adapter::isFirstThumbInScene) {
        override fun calculateDtToFit(
            viewStart: Int,
            viewEnd: Int,
            boxStart: Int,
            boxEnd: Int,
            snapPreference: Int
        ): Int {
            // Subtracting startOffset makes the animation stop with the instant's pixel aligned,
            // not the thumbnail's edge. This matches where the non-animated scrollTo lands.
            return super.calculateDtToFit(
                viewStart,
                viewEnd,
                boxStart,
                boxEnd,
                snapPreference
            ) - startOffset
        }
    }

    val position = adapter.thumbnailIndices[thumb] ?: return
    smoothScroller.targetPosition = position
    layoutManager.startSmoothScroll(smoothScroller)
    onScrollFinished?.let {
        doOnScrollStateIdle(it)
    }
}

fun TimelineThumbnailsView.smoothScrollTo(
    sceneId: TimelineSceneId,
    onScrollFinished: (() -> Unit)?
) {
    // The listener stays null when the scene has no first thumbnail or when no callback was given.
    var scrollStateIdleListener: RecyclerView.OnScrollListener? = null
    val position = adapter.firstThumbnailIndex[sceneId]
    if (position != null) {
        smoothScrollToPosition(position)
        if (onScrollFinished != null) {
            scrollStateIdleListener = doOnScrollStateIdle(onScrollFinished)
        }
    }
    // If no idle listener was registered, the callback runs right away, so the caller is still
    // notified. When onScrollFinished is null, this does nothing.
    if (scrollStateIdleListener == null) {
        onScrollFinished?.invoke()
    }
}
