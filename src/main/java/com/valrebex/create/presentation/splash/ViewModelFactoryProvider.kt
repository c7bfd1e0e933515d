package com.valrebex.create.presentation.splash

import androidx.collection.d_2
import androidx.lifecycle.ViewModelProvider
import org.koin.core.scope.Scope
import viewmodel.args.ViewModelLazyProvider
import app.session.UserSessionViewModel

class ViewModelFactoryProvider(
    private val storeOwnerFactory: StoreOwnerFactory,
    private val scope: Scope
) : () -> ViewModelProvider.Factory {

    /**
     * Builds the UserSessionViewModel factory from the holder's store owner and saved-state owner;
     * the three null arguments pass no qualifier or parameters.
     */
    override fun invoke(): ViewModelProvider.Factory {
        val holder = storeOwnerFactory()
        val storeOwner = holder.storeOwner
        val savedStateOwner = holder.savedStateOwner
        val parameters = ViewModelLazyProvider(
            UserSessionViewModel::class,
            null,
            null,
            null,
            storeOwner,
            savedStateOwner
        )

        // A new factory is built on each call, but ViewModelLazy asks for it only when creating
        // the instance.
        return d_2.A(scope, parameters)
    }
}
