/*
 * Builds Koin injection parameters holding the UpdateAppActivity, which definitions resolved with
 * them receive as their argument.
 */
package com.valrebex.create.presentation.update

import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

class ScopeOwnerProvider(private val activity: UpdateAppActivity) : () -> ParametersHolder {
    override fun invoke(): ParametersHolder = parametersOf(activity)
}
