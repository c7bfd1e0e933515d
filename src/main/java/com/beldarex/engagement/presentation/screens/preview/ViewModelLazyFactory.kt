/*
 * Builds a ViewModelProvider.Factory for TemplatesPreviewViewModel by reading both owners from the
 * holder that ownerBlock returns. It then passes them, the extras and the parameters, with the
 * scope, into the factory construction.
 */
package com.beldarex.engagement.presentation.screens.preview

import androidx.collection.d_2

import androidx.lifecycle.ViewModelProvider

import di.scope.Scope2

import viewmodel.args.ViewModelLazyProvider
import viewmodel.args.ViewModelOwnerHolder
import viewmodel.extras.CreationExtras

/** Builds the factory that creates TemplatesPreviewViewModel in the given scope. */
class ViewModelLazyFactory(
    private val ownerBlock: () -> Any?,
    private val qualifierArg: CreationExtras?,
    private val parametersBlock: (() -> Any?)?,
    private val scopeArg: Scope2
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // ownerBlock must return a ViewModelOwnerHolder, or this cast throws; the owners are read
        // again on each invoke.
        val ownerHolder = ownerBlock() as ViewModelOwnerHolder
        val storeOwner = ownerHolder.storeOwner
        val savedStateOwner = ownerHolder.savedStateOwner
        // The qualifier, parameters and owners pass through unchanged, and the third provider
        // argument is always null.
        return d_2.A(
            scopeArg,
            ViewModelLazyProvider(
                TemplatesPreviewViewModel::class,
                qualifierArg,
                null,
                parametersBlock,
                storeOwner,
                savedStateOwner
            )
        )
    }
}
