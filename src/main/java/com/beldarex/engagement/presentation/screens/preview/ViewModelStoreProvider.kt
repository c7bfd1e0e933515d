/*
 * Returns the ViewModelStore of whatever ownerProducer yields, which must be a
 * ViewModelStoreOwner, or the cast throws.
 */
package com.beldarex.engagement.presentation.screens.preview

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider(private val ownerProducer: () -> Any?) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = (ownerProducer() as ViewModelStoreOwner).viewModelStore
}
