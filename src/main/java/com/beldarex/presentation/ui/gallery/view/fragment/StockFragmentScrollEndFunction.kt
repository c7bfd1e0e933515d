/*
 * Wraps StockViewModel.scrolledTillEnd as a no-argument function. invoke casts the bound receiver
 * back to StockViewModel and calls it, so the receiver must be that view model.
 */
package com.beldarex.presentation.ui.gallery.view.fragment

import com.beldarex.presentation.ui.gallery.viewmodel.StockViewModel
import kotlin.jvm.internal.FunctionReferenceImpl

internal class StockFragmentScrollEndFunction(boundReceiver: Any?) : FunctionReferenceImpl(
    0,
    boundReceiver,
    StockViewModel::class.java,
    "scrolledTillEnd",
    "scrolledTillEnd()V",
    0
), Function0<Unit> {
  override fun invoke() {
    (this.receiver as StockViewModel).scrolledTillEnd()
  }
}
