/*
 * Unwraps the store owner from whatever the owner function returns, which must be a
 * ViewModelOwnerHolder.
 */
package com.beldarex.engagement.presentation.screens.preview

import androidx.lifecycle.ViewModelStoreOwner

import viewmodel.args.ViewModelOwnerHolder

class OwnerStoreProvider(private val owner: () -> Any?) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = (owner() as ViewModelOwnerHolder).storeOwner
}
