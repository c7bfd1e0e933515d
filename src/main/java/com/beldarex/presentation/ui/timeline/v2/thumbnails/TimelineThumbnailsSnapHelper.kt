/*
 * Snaps the horizontal thumbnail strip so that the nearest thumbnail to the right of the seek line
 * lines its left edge up with the seek line, but only while the seek line sits between scenes.
 * attachToThumbnailsView must be used instead of attachToRecyclerView, because every callback
 * reads the lateinit view it sets.
 */
package com.beldarex.presentation.ui.timeline.v2.thumbnails

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

internal class TimelineThumbnailsSnapHelper : SnapHelper() {

    private val LinearLayoutManager.isHorizontal get() = orientation == LinearLayoutManager.HORIZONTAL

    private lateinit var thumbnailsView: TimelineThumbnailsView


    fun attachToThumbnailsView(thumbnailsView: TimelineThumbnailsView) {
        this.thumbnailsView = thumbnailsView

        attachToRecyclerView(thumbnailsView)
    }


    private val seekLinePos: Int get() = thumbnailsView.seekLinePos

    private val distance: IntArray = intArrayOf(0, 0)

    override fun calculateDistanceToFinalSnap(
        layoutManager: RecyclerView.LayoutManager,
        targetView: View
    ): IntArray? {
        require(layoutManager is LinearLayoutManager && layoutManager.isHorizontal)

        // The distance is negative when the target starts left of the seek line; the vertical
        // entry stays 0.
        distance[0] =
            if (layoutManager.canScrollHorizontally()) targetView.left - seekLinePos else 0

        return distance
    }

    override fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? {
        require(layoutManager == thumbnailsView.layoutManager)

        if (thumbnailsView.isAnySceneUnderSeekLine) return null

        return thumbnailsView.findItemNextToSeekLine()
    }

    /**
     * NO_POSITION leaves flings to the normal scroll, so snapping only happens through
     * findSnapView once scrolling settles.
     */
    override fun findTargetSnapPosition(
        layoutManager: RecyclerView.LayoutManager,
        velocityX: Int,
        velocityY: Int
    ): Int = RecyclerView.NO_POSITION
}
