/*
 * Wraps StockFragment.onCategoryClicked as a two-argument function taking a String and an Int. The
 * bound receiver is stored by the superclass and cast back in invoke, so it must be a
 * StockFragment.
 */
package com.beldarex.presentation.ui.gallery.view.fragment

import kotlin.jvm.internal.FunctionReferenceImpl

internal class StockFragmentCategoryClickFunction(boundReceiver: Any?) : FunctionReferenceImpl(
    2,
    boundReceiver,
    StockFragment::class.java,
    "onCategoryClicked",
    "onCategoryClicked(Ljava/lang/String;I)V",
    0
), Function2<String, Int, Unit> {
    override fun invoke(p1: String, p2: Int) {
        (this.receiver as StockFragment).onCategoryClicked(p1, p2)
    }
}
