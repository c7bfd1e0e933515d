/*
 * Stock-asset click hook whose default returns false for every asset and does nothing else.
 */
package com.beldarex.presentation.ui.gallery.interaction

import com.beldarex.presentation.ui.gallery.viewmodel.AssetUiModel

interface StockInteraction : ScreenInteraction<StockScope> {
    fun onStockClicked(scope: StockScope, asset: AssetUiModel): Boolean = false
}
