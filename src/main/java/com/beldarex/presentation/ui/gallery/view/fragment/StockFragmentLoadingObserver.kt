/*
 * Forwards each observed value to the gallery adapter's setLoading. A null or non-Boolean value
 * throws on the cast.
 */
package com.beldarex.presentation.ui.gallery.view.fragment

import androidx.lifecycle.Observer
import com.beldarex.presentation.ui.gallery.view.adapter.GalleryAdapter

class StockFragmentLoadingObserver<T>(
    private val assetsAdapter: GalleryAdapter
) : Observer<T> {
    override fun onChanged(t: T) {
        assetsAdapter.setLoading((t as Boolean))
    }
}
