/*
 * Resolves AuthViewModel from Koin on every invocation, passing scopeOwner so Koin builds the
 * definition's injection parameters only when needed.
 */
package com.valrebex.create.presentation.splash

import android.content.ComponentCallbacks
import org.koin.android.ext.android.get
import org.koin.core.parameter.ParametersHolder
import app.launch.AuthViewModel

class KoinInstanceProvider(
    private val callbacks: ComponentCallbacks,
    private val scopeOwner: () -> ParametersHolder
) : () -> AuthViewModel {
    /**
     * The null qualifier selects the unqualified AuthViewModel definition.
     */
    override fun invoke(): AuthViewModel = callbacks.get<AuthViewModel>(null, scopeOwner)
}
