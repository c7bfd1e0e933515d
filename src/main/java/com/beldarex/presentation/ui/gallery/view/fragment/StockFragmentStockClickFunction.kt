/*
 * Wraps StockFragment.onStockClicked as a one-argument function on AssetUiModel. invoke casts the
 * bound receiver back to StockFragment, so passing any other receiver makes each click throw
 * ClassCastException.
 */
package com.beldarex.presentation.ui.gallery.view.fragment

import com.beldarex.presentation.ui.gallery.viewmodel.AssetUiModel
import kotlin.jvm.internal.FunctionReferenceImpl

internal class StockFragmentStockClickFunction(boundReceiver: Any?) : FunctionReferenceImpl(
    1,
    boundReceiver,
    StockFragment::class.java,
    "onStockClicked",
    "onStockClicked(Lcom/beldarex/presentation/ui/gallery/viewmodel/AssetUiModel;)V",
    0
), Function1<AssetUiModel, Unit> {
    override fun invoke(p1: AssetUiModel) {
        (this.receiver as StockFragment).onStockClicked(p1)
    }
}
