package com.beldarex.engagement.presentation.screens.preview

import androidx.fragment.app.Fragment

import app.callbacks.StateHelper

import savedstate.SavedStateOwner

import viewmodel.args.ViewModelOwnerHolder

/** Wraps the fragment as store owner, and as saved state owner when it is one. */
class OwnerHolderProvider(private val viewModelFragment: Fragment) : () -> ViewModelOwnerHolder {
    /**
     * The fragment fills both slots; the saved state slot is null when it is not a
     * SavedStateOwner.
     */
    override fun invoke(): ViewModelOwnerHolder = StateHelper.createTabPair(
        viewModelFragment,
        "storeOwner",
        viewModelFragment,
        viewModelFragment as? SavedStateOwner
    )
}
