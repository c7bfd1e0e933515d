/*
 * Returns the ViewModelStore of whatever the producer supplies, invoking the producer on each
 * call. The result must be a ViewModelStoreOwner or the cast throws.
 */
package com.beldarex.presentation.ui.gallery.view.fragment

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class StockFragmentViewModelStoreProvider(
    private val ownerProducer: Function0<Any?>
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return (ownerProducer() as ViewModelStoreOwner).viewModelStore
    }
}
