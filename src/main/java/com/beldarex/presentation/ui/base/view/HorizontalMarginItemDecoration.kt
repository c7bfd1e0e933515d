package com.beldarex.presentation.ui.base.view

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.beldarex.presentation.ui.base.dpToPixel

/**
 * Gives every item of a horizontal list the same margin, in dp, on its left and right.
 */
class HorizontalMarginItemDecoration(private val margin: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(margin, 0, margin, 0)
    }

    companion object {
        fun attach(recycler: RecyclerView, marginDp: Int) {
            recycler.addItemDecoration(HorizontalMarginItemDecoration(marginDp.dpToPixel()))
        }
    }
}
