/*
 * Gives grid items even gaps by splitting the spacing between neighbouring cells according to each
 * item's column. The column comes from the adapter position alone, so every item is assumed to
 * take one span. With includeEdge, the outer edges and the first row's top also get the full
 * spacing; without it, only inner gaps are added.
 */
package com.beldarex.presentation.ui.gallery.view.decoration

import android.content.res.Resources
import android.graphics.Rect
import android.view.View
import androidx.annotation.DimenRes
import androidx.recyclerview.widget.RecyclerView

class GridSpacingItemDecoration(
    private val spanCount: Int,
    private val spacing: Int,
    private val includeEdge: Boolean = true
) : RecyclerView.ItemDecoration() {

    constructor(
        resources: Resources,
        spanCount: Int,
        @DimenRes spacingDimen: Int,
        includeEdge: Boolean = true
    ) : this (
        spanCount = spanCount,
        spacing = resources.getDimension(spacingDimen).toInt(),
        includeEdge = includeEdge
    )

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view) // item position
        val column = position % spanCount // item column
        if (includeEdge) {
            // For spanCount 3 and spacing 30, the left/right offsets are column 0: 30/10, column
            // 1: 20/20, column 2: 10/30. Each inner gap sums to 30.
            outRect.left = spacing - column * spacing / spanCount
            outRect.right = (column + 1) * spacing / spanCount
            if (position < spanCount) {
                outRect.top = spacing
            }
            outRect.bottom = spacing
        } else {
            // For spanCount 3 and spacing 30, the left/right offsets are 0/20, 10/10 and 20/0, so
            // only inner gaps of 30 remain.
            outRect.left = column * spacing / spanCount
            outRect.right = spacing - (column + 1) * spacing / spanCount
            if (position >= spanCount) {
                outRect.top = spacing
            }
        }
    }
}
