/*
 * Adds space only between neighbouring items of a LinearLayoutManager list, horizontal or
 * vertical, by giving each side of an inner boundary half of spaceBetween. The first item gets
 * nothing before it and the last nothing after it.
 */
package com.beldarex.engagement.presentation.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class SpacingBetweenItemDecoration(spaceBetween: Int) : RecyclerView.ItemDecoration() {

    /**
     * An odd spaceBetween loses a pixel: 9 gives two halves of 4.
     */
    private val half = spaceBetween / 2

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // A view with no adapter position yields NO_POSITION (-1), which is neither first nor
        // last, so it gets a half on both sides.
        val itemIndex = parent.getChildAdapterPosition(view)
        val itemCount = parent.adapter?.itemCount ?: 0
        // GridLayoutManager extends LinearLayoutManager, so it passes this cast too.
        val layoutManager = parent.layoutManager as? LinearLayoutManager ?: return

        val first = itemIndex == 0
        val last = itemIndex == itemCount - 1

        if (layoutManager.orientation == RecyclerView.HORIZONTAL) {
            outRect.left = if (first) 0 else half
            outRect.right = if (last) 0 else half
        } else {
            outRect.top = if (first) 0 else half
            outRect.bottom = if (last) 0 else half
        }
    }
}
