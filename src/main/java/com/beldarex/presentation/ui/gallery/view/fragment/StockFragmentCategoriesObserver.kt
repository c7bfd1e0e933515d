/*
 * Passes each observed value to the category adapter's setCategoriesAssets as a list of unchecked
 * element type. A value that is not a List throws ClassCastException.
 */
package com.beldarex.presentation.ui.gallery.view.fragment

import androidx.lifecycle.Observer
import com.beldarex.presentation.ui.gallery.view.adapter.StockCategoryAdapter

class StockFragmentCategoriesObserver<T>(
    private val adapter: StockCategoryAdapter,
) : Observer<T> {
    override fun onChanged(t: T) {
        adapter.setCategoriesAssets((t as List<*>))
    }
}
