/*
 * Wraps StockFragment.searchButtonClicked as a function taking the search String. invoke casts the
 * stored receiver back to StockFragment before calling, so it must be one.
 */
package com.beldarex.presentation.ui.gallery.view.fragment

import kotlin.jvm.internal.FunctionReferenceImpl

internal class StockFragmentSearchFunction(boundReceiver: Any?) : FunctionReferenceImpl(
    1,
    boundReceiver,
    StockFragment::class.java,
    "searchButtonClicked",
    "searchButtonClicked(Ljava/lang/String;)V",
    0
), Function1<String, Unit> {
    override fun invoke(p1: String) {
        (this.receiver as StockFragment).searchButtonClicked(p1)
    }
}
