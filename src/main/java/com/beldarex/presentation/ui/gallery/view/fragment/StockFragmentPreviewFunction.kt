/*
 * Wraps StockFragment.previewClicked as a one-argument function on AssetUiModel. The superclass
 * keeps the bound receiver, which invoke casts back, so it must be a StockFragment or the call
 * throws ClassCastException.
 */
package com.beldarex.presentation.ui.gallery.view.fragment

import com.beldarex.presentation.ui.gallery.viewmodel.AssetUiModel
import kotlin.jvm.internal.FunctionReferenceImpl

internal class StockFragmentPreviewFunction(boundReceiver: Any?) : FunctionReferenceImpl(
    1,
    boundReceiver,
    StockFragment::class.java,
    "previewClicked",
    "previewClicked(Lcom/beldarex/presentation/ui/gallery/viewmodel/AssetUiModel;)V",
    0
), Function1<AssetUiModel, Unit> {
    override fun invoke(p1: AssetUiModel) {
        (this.receiver as StockFragment).previewClicked(p1)
    }
}
