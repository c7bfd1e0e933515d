package com.valrebex.create.presentation.login.fragment

import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

// Builds the injection parameters from the hosting activity.
internal class ActivityProvider(private val fragment: SignUpFragment) : () -> ParametersHolder {
    /**
     * A null activity is passed through as is when the fragment is detached.
     */
    override fun invoke(): ParametersHolder = parametersOf(fragment.activity)
}
