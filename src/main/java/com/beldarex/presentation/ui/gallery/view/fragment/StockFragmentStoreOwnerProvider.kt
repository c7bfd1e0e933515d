/*
 * Calls the owner function on each invoke, casts the result to a_2 and returns its field a as the
 * ViewModelStoreOwner. Any other result type throws ClassCastException.
 */
package com.beldarex.presentation.ui.gallery.view.fragment

import androidx.lifecycle.ViewModelStoreOwner
import viewmodel.args.a_2

class StockFragmentStoreOwnerProvider(
    private val owner: Function0<Any?>
) : Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner {
        val holder = owner() as a_2
        return holder.a
    }
}
