/*
 * Builds Koin injection parameters holding the SplashActivity, which definitions resolved with
 * them receive as their argument.
 */
package com.valrebex.create.presentation.splash

import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

class ScopeOwnerProvider(private val activity: SplashActivity) : () -> ParametersHolder {
    override fun invoke(): ParametersHolder = parametersOf(activity)
}
