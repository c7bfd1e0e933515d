/*
 * Wraps the activity in a Koin ViewModelOwner, using it as store owner and, only if it implements
 * SavedStateRegistryOwner, as saved-state owner; otherwise null.
 */
package com.valrebex.create.presentation.splash

import androidx.activity.ComponentActivity
import androidx.savedstate.SavedStateRegistryOwner
import org.koin.androidx.viewmodel.ViewModelOwner

class StoreOwnerFactory(private val activity: ComponentActivity) : () -> ViewModelOwner {
    override fun invoke(): ViewModelOwner {
        val savedStateOwner = activity as? SavedStateRegistryOwner
        return ViewModelOwner(activity, savedStateOwner)
    }
}
