/*
 * Adds spacing only at the outer edges of the list. The first item gets the space on its left and
 * the last item gets it on its right.
 */
package com.beldarex.presentation.ui.timeline.v2.thumbnails

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

internal class SpacingOnEdgesDecoration(private val space: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // With no adapter or zero items, no offsets are set. With a single item, that item gets
        // the space on both sides.
        val lastPosition = parent.adapter?.itemCount?.minus(1)?.takeIf { it >= 0 } ?: return
        val currentPosition = parent.getChildAdapterPosition(view)
        if (currentPosition == 0) {
            outRect.left = space
        }
        if (currentPosition == lastPosition) {
            outRect.right = space
        }
    }
}
