/*
 * Gives items in a StaggeredGridLayoutManager grid a gap of spacing on the outer left and right
 * edges and half of it beside inner column edges. Full-span items get only a top gap, and their
 * position is remembered in fullSpanPosition, which the next ordinary items use to pick their top
 * gap. That shared field makes the result depend on full-span rows being measured before the items
 * that follow them.
 */
package com.beldarex.engagement.presentation.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

class EqualGapItemDecoration(private val spanCount: Int, private val spacing: Int) : RecyclerView.ItemDecoration() {

    /**
     * Integer division: a spacing of 5 gives a half of 2.
     */
    private val half = spacing / 2

    /**
     * Position of the most recently measured full-span item; starts at 0.
     */
    private var fullSpanPosition: Int = 0

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val params = view.layoutParams ?: return
        // Views under any other layout manager receive no offsets.
        if (params !is StaggeredGridLayoutManager.LayoutParams) return

        val adapterPosition = parent.getChildViewHolder(view).bindingAdapterPosition
        if (params.isFullSpan) {
            fullSpanPosition = adapterPosition
            // The item at position 0 gets no top gap; later full-span items get half.
            outRect.set(0, if (adapterPosition == 0) 0 else half, 0, 0)
        } else {
            val spanIndex = params.spanIndex
            val itemsCount = parent.adapter?.itemCount ?: 0

            outRect.set(
                calculateLeftEdge(spanIndex),
                calculateTopEdge(spanIndex, adapterPosition),
                calculateRightEdge(spanIndex),
                calculateBottomEdge(spanIndex, adapterPosition, itemsCount)
            )
        }
    }

    private fun calculateBottomEdge(spanIndex: Int, position: Int, itemCount: Int): Int {
        // With 10 items, an item in span 2 gets bottom spacing only at position 8 or 9, and one in
        // span 1 only at position 9.
        return if (position >= itemCount - spanIndex) {
            spacing
        } else {
            0
        }
    }

    private fun calculateRightEdge(spanIndex: Int): Int {
        // Left and right use the same rule mirrored, so with two columns and spacing 8 each column
        // has 8 on its outer side and 4 on its inner side.
        return if (spanIndex == spanCount - 1) {
            spacing
        } else {
            half
        }
    }

    private fun calculateTopEdge(spanIndex: Int, position: Int): Int {
        // With fullSpanPosition 0 and spanCount 2, positions 1 and 2 get half on top and positions
        // from 3 on get the full spacing.
        return if (spanIndex < spanCount && position > fullSpanPosition + spanCount) {
            spacing
        } else {
            half
        }
    }

    private fun calculateLeftEdge(spanIndex: Int): Int {
        return if (spanIndex == 0) {
            spacing
        } else {
            half
        }
    }
}
