/*
 * Returns what t_2.h builds from the fragment under the fixed name storeOwner. The fragment is
 * passed as itself and, when it implements d_2, also as that type, or as null otherwise.
 */
package com.beldarex.presentation.ui.gallery.view.fragment

import app.callbacks.t_2
import androidx.fragment.app.Fragment
import viewmodel.args.a_2
import u5.d_2

class StockFragmentOwnerProvider(
    private val fragment: Fragment,
) : Function0<a_2> {
    override fun invoke(): a_2 {
        return t_2.h(fragment, SCOPE_NAME, fragment, fragment as? d_2)
    }

    companion object {
        private const val SCOPE_NAME = "storeOwner"
    }
}
