/*
 * Forwards each observed value to the gallery adapter as one updated asset. A value that is not an
 * AssetUiModel fails the cast with ClassCastException.
 */
package com.beldarex.presentation.ui.gallery.view.fragment

import androidx.lifecycle.Observer
import com.beldarex.presentation.ui.gallery.view.adapter.GalleryAdapter
import com.beldarex.presentation.ui.gallery.viewmodel.AssetUiModel

class StockFragmentAssetUpdateObserver<T>(
    private val adapter: GalleryAdapter
) : Observer<T> {
    override fun onChanged(t: T) {
        adapter.assetUpdated((t as AssetUiModel))
    }
}
