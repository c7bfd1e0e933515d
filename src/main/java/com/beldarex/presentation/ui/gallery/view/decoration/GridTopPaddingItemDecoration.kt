package com.beldarex.presentation.ui.gallery.view.decoration

import android.content.res.Resources
import android.graphics.Rect
import android.view.View
import androidx.annotation.DimenRes
import androidx.recyclerview.widget.RecyclerView

/**
 * Adds a top padding to the cells of the grid's first row, so they start below the surface laid
 * over the list's top; the other rows are left as they are.
 */
class GridTopPaddingItemDecoration(
    private val spanCount: Int,
    private val padding: Int
) : RecyclerView.ItemDecoration() {

    constructor(
        resources: Resources,
        spanCount: Int,
        @DimenRes paddingDimen: Int
    ) : this(
        spanCount = spanCount,
        padding = resources.getDimension(paddingDimen).toInt()
    )

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view)
        if (position != RecyclerView.NO_POSITION && position < spanCount) {
            outRect.top += padding
        }
    }
}
