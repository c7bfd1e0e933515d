/*
 * Resolves an AuthViewModel from Koin through the given component, with no qualifier and the
 * provider as the source of injection parameters.
 */
package com.valrebex.create.presentation.login.fragment

import android.content.ComponentCallbacks
import org.koin.android.ext.android.get
import org.koin.core.parameter.ParametersHolder
import app.launch.AuthViewModel

internal class ViewModelInitializer(
    private val callbacks: ComponentCallbacks,
    private val provider: () -> ParametersHolder
) : () -> AuthViewModel {
    override fun invoke(): AuthViewModel = callbacks.get<AuthViewModel>(null, provider)
}
