/*
 * Converts each domain Asset in a list to its UI model via toUi, keeping list order.
 */
package com.beldarex.presentation.ui.gallery.view.fragment

import com.beldarex.domain.model.gallery.Asset
import com.beldarex.presentation.ui.gallery.viewmodel.toUi

internal val StockFragmentAssetListMapper =
    { items: List<Asset> -> items.map { item -> item.toUi() }  }
