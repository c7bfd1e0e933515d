/*
 * Wraps StockFragment.isSelected as a predicate on AssetUiModel. The Boolean it returns comes
 * straight from the fragment, and the bound receiver must be a StockFragment.
 */
package com.beldarex.presentation.ui.gallery.view.fragment

import com.beldarex.presentation.ui.gallery.viewmodel.AssetUiModel
import kotlin.jvm.internal.FunctionReferenceImpl

internal class StockFragmentSelectionFunction(boundReceiver: Any?) : FunctionReferenceImpl(
    1,
    boundReceiver,
    StockFragment::class.java,
    "isSelected",
    "isSelected(Lcom/beldarex/presentation/ui/gallery/viewmodel/AssetUiModel;)Z",
    0
), Function1<AssetUiModel, Boolean> {
    override fun invoke(p1: AssetUiModel): Boolean {
        return (this.receiver as StockFragment).isSelected(p1)
    }
}
