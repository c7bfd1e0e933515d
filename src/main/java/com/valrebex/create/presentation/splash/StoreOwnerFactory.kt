package com.valrebex.create.presentation.splash

import androidx.activity.ComponentActivity
import viewmodel.args.ViewModelOwnerHolder
import u5.SavedStateOwner

class StoreOwnerFactory(private val activity: ComponentActivity) : () -> ViewModelOwnerHolder {
    override fun invoke(): ViewModelOwnerHolder {
        // If the activity is not a SavedStateOwner, the holder carries null for saved state.
        val savedStateOwner = activity as? SavedStateOwner
        return ViewModelOwnerHolder(activity, savedStateOwner)
    }
}
