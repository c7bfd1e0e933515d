package com.beldarex.presentation.ui.timeline.v2.thumbnails

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Puts the scene spacing before the first thumbnail of every scene but the first; the layout
 * manager and the smooth scroller take the same gap off again when they align such a thumbnail.
 */
internal class SpacingBetweenItemsDecoration(private val space: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val adapter = (parent as? TimelineThumbnailsView)?.adapter ?: return
        if (position > 0 && position < adapter.itemCount && adapter.isFirstThumbInScene(position)) {
            outRect.left = space
        }
    }
}
