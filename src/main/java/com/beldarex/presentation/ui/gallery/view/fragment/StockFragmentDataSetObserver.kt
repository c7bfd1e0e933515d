/*
 * Treats each emission as a bare signal carrying no data and redraws both the asset grid and the
 * category list.
 */
package com.beldarex.presentation.ui.gallery.view.fragment

import android.annotation.SuppressLint
import androidx.lifecycle.Observer
import com.beldarex.presentation.ui.gallery.view.adapter.GalleryAdapter

/**
 * Full-refresh lint is suppressed because the Unit signal says nothing about which items changed,
 * so no narrower notify call is possible.
 */
@SuppressLint("NotifyDataSetChanged")
class StockFragmentDataSetObserver<T>(
    private val assetsAdapter: GalleryAdapter,
    private val fragment: StockFragment,
) : Observer<T> {
    override fun onChanged(t: T) {
        (t as Unit)
        // Refresh both the asset grid and the category list
        assetsAdapter.notifyDataSetChanged()
        // categoryAdapter is read from the fragment on each change rather than held by this
        // observer.
        fragment.categoryAdapter.notifyDataSetChanged()
    }
}
