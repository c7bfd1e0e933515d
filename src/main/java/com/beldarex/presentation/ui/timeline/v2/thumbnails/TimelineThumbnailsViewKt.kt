package com.beldarex.presentation.ui.timeline.v2.thumbnails

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Returns the visible item whose left edge is at or right of the seek line and closest to it, or
 * null when there is none.
 */
internal fun TimelineThumbnailsView.findItemNextToSeekLine(): View? {
    require(!isAnySceneUnderSeekLine) { "Unexpected seek line position, it should be situated between scenes" }

    val layoutManager = this.layoutManager

    val firstVisibleView =
        layoutManager.findFirstVisibleItemPosition().takeIf { it != RecyclerView.NO_POSITION }
            ?: layoutManager.findLastVisibleItemPosition()
    val lastVisibleView =
        layoutManager.findLastVisibleItemPosition().takeIf { it != RecyclerView.NO_POSITION }
            ?: firstVisibleView

    // Both positions are NO_POSITION only when nothing is visible.
    if (firstVisibleView == RecyclerView.NO_POSITION || lastVisibleView == RecyclerView.NO_POSITION) {
        return null
    }

    var smallestDiff: Int = Int.MAX_VALUE
    var closestView: View? = null

    for (i in firstVisibleView..lastVisibleView) {
        val view = layoutManager.findViewByPosition(i) ?: continue

        //View is more actual source of truth for layout position, so adapter position is taken from it
        val indexInAdapter =
            (view.parent as RecyclerView).getChildAdapterPosition(view).takeIf { it != -1 }
                ?: continue

        // A diff of zero is accepted, so a view already aligned to the line is returned and yields
        // a zero snap distance.
        val diff = view.left - seekLinePos
        //View starts to the left of seek line, skip
        if (diff < 0) continue
        //View is closer than previously found one
        if (diff < smallestDiff) {
            smallestDiff = diff
            closestView = view
        }
    }
    return closestView
}
