/*
 * Adds horizontal insets to a row list. The first item gets startEndPadding on its left, every
 * later item gets padding on its left, and the last item also gets startEndPadding on its right.
 */
package com.beldarex.presentation.ui.gallery.view.decoration

import android.content.res.Resources
import android.graphics.Rect
import android.view.View
import androidx.annotation.DimenRes
import androidx.recyclerview.widget.RecyclerView

class HorizontalRVItemDecoration(resources: Resources, @DimenRes leftPaddingDimen: Int, @DimenRes startEndPaddingDimen: Int) :
    RecyclerView.ItemDecoration() {

    private val startEndPadding = resources.getDimension(startEndPaddingDimen).toInt()
    private val padding = resources.getDimension(leftPaddingDimen).toInt()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val itemPosition = parent.getChildAdapterPosition(view)

        val count = state.itemCount
        // With a single item, position 0 is matched first, so that item gets no right padding.
        when (itemPosition) {
            0 -> {
                outRect.left = startEndPadding
            }
            else -> {
                // The count > 0 check keeps an empty state from treating position -1 as the last
                // item.
                if (count > 0 && itemPosition == count - 1) {
                    outRect.left = padding
                    outRect.right = startEndPadding
                } else {
                    outRect.left = padding
                }
            }
        }
    }
}
