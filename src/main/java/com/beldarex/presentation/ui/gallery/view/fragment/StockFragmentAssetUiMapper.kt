/*
 * Converts one domain Asset to its UI model by calling toUi.
 */
package com.beldarex.presentation.ui.gallery.view.fragment

import com.beldarex.domain.model.gallery.Asset
import com.beldarex.presentation.ui.gallery.viewmodel.toUi

internal val StockFragmentAssetUiMapper =
    { item: Asset -> item.toUi()}
