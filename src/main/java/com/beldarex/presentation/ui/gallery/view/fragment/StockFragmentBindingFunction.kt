/*
 * A single shared function object that turns a View into its FragmentStockBinding by calling
 * FragmentStockBinding.bind, usable wherever a (View) -> FragmentStockBinding is expected. The
 * superclass arguments give arity one, the owner class, the name bind and its JVM signature, so
 * the object describes itself as a reference to that method.
 */
package com.beldarex.presentation.ui.gallery.view.fragment

import android.view.View
import com.beldarex.presentation.databinding.FragmentStockBinding
import kotlin.jvm.internal.FunctionReferenceImpl

internal object StockFragmentBindingFunction : FunctionReferenceImpl(
    1,
    FragmentStockBinding::class.java,
    "bind",
    "bind(Landroid/view/View;)Lcom/beldarex/presentation/databinding/FragmentStockBinding;",
    0
), Function1<View, FragmentStockBinding> {
    override fun invoke(p1: View): FragmentStockBinding = FragmentStockBinding.bind(p1)
}
