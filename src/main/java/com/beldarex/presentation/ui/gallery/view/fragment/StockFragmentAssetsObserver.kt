/*
 * Passes each observed value to the gallery adapter's setAssets as the whole asset list. The cast
 * checks only that the value is a List, because element types are erased at runtime.
 */
package com.beldarex.presentation.ui.gallery.view.fragment

import androidx.lifecycle.Observer
import com.beldarex.presentation.ui.gallery.view.adapter.GalleryAdapter
import com.beldarex.presentation.ui.gallery.viewmodel.AssetUiModel

class StockFragmentAssetsObserver<T>(
    private val adapter: GalleryAdapter
) : Observer<T> {
    override fun onChanged(t: T) {
        adapter.setAssets((t as List<AssetUiModel>))
    }
}
