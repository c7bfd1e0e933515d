/*
 * Decides how many grid columns each adapter position occupies.
 */
package com.beldarex.presentation.ui.gallery.view.fragment

import androidx.recyclerview.widget.GridLayoutManager
import com.beldarex.presentation.ui.gallery.view.adapter.GalleryAdapter

class StockFragmentSpanSizeLookup(
    private val assetsAdapter: GalleryAdapter, private val columns: Int
) : GridLayoutManager.SpanSizeLookup() {
    // The bottom loader takes the full row width
    override fun getSpanSize(position: Int) =
        if (assetsAdapter.isLoaderInTheBottom(position)) {
            // For example, with columns = 3 and position 30 reported as the bottom loader, the
            // span is 3, filling its own row.
            columns
        } else {
            // Every other position, such as an asset cell, takes one column.
            1
        }
}
