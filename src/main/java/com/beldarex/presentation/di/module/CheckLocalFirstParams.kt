package com.beldarex.presentation.di.module

import org.koin.core.parameter.parametersOf
import com.beldarex.presentation.EditingArgs
import org.koin.core.parameter.ParametersHolder

// Supplies the editing args' checkLocalFirst flag as definition parameters
internal class CheckLocalFirstParams(private val args: EditingArgs) : () -> ParametersHolder {

    /**
     * Used as the parameters when resolving the view model's modelDelegate, so that definition
     * receives the checkLocalFirst flag.
     */
    override fun invoke(): ParametersHolder {
        return parametersOf(args.checkLocalFirst)
    }
}
