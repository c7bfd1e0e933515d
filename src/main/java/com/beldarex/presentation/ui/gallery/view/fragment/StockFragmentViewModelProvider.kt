/*
 * Builds the ViewModelProvider.Factory for StockViewModel. It invokes the owner function, casts
 * the result to mx.a_2 and reads its fields a and b. These are passed on with the view model
 * class, qualifier and parameters inside b_2, which androidx.collection.d_2.A combines with the
 * scope.
 */
package com.beldarex.presentation.ui.gallery.view.fragment

import androidx.lifecycle.ViewModelProvider
import ay.i_2
import com.beldarex.presentation.ui.gallery.viewmodel.StockViewModel
import viewmodel.args.b_2
import yx.a_2

class StockFragmentViewModelProvider(
    private val owner: Function0<Any?>,
    private val qualifier: a_2?,
    private val parameters: Function0<*>?,
    private val scope: i_2
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        // This cast targets mx.a_2, not the viewmodel.args.a_2 used by the store-owner provider,
        // so the owner function must return an mx.a_2.
        val holder = owner() as mx.a_2
        val storeOwner = holder.a
        val savedStateOwner = holder.b

        // The third b_2 argument is always null here, while qualifier and parameters pass through
        // as given, possibly null.
        return androidx.collection.d_2.A(
            scope,
            b_2(
                StockViewModel::class,
                qualifier,
                null,
                parameters,
                storeOwner,
                savedStateOwner
            )
        )
    }
}
