package com.beldarex.presentation.di.module

import org.koin.core.parameter.parametersOf
import com.beldarex.presentation.EditingArgs
import org.koin.core.parameter.ParametersHolder

// Supplies the editing args' vsid as definition parameters
internal class VsidParams(private val args: EditingArgs) : () -> ParametersHolder {

    /**
     * Resolves the duration calculator with the vsid, which StoryboardDurationCalculatorDefinition
     * does not itself read.
     */
    override fun invoke(): ParametersHolder {
        return parametersOf(args.vsid)
    }
}
