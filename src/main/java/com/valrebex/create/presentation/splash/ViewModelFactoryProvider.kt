/*
 * Produces the ViewModelProvider.Factory for UserSessionViewModel by asking the Koin scope to pick
 * a factory for the owner's store and saved-state registry. ViewModelLazy calls it when the view
 * model is first created.
 */
package com.valrebex.create.presentation.splash

import androidx.lifecycle.ViewModelProvider
import org.koin.core.scope.Scope
import org.koin.androidx.viewmodel.ViewModelParameter
import org.koin.androidx.viewmodel.pickFactory
import org.koin.core.annotation.KoinInternalApi
import app.session.UserSessionViewModel

class ViewModelFactoryProvider(
    private val storeOwnerFactory: StoreOwnerFactory,
    private val scope: Scope
) : () -> ViewModelProvider.Factory {

    @OptIn(KoinInternalApi::class)
    override fun invoke(): ViewModelProvider.Factory {
        val holder = storeOwnerFactory()
        val storeOwner = holder.storeOwner
        val savedStateOwner = holder.stateRegistry
        // The three nulls leave qualifier, state and parameters unset, so the unqualified
        // definition is used without extra arguments.
        val parameters = ViewModelParameter(
            UserSessionViewModel::class,
            null,
            null,
            null,
            storeOwner,
            savedStateOwner
        )

        return scope.pickFactory(parameters)
    }
}
