package app.di5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

// Parameters used when resolving the preview draft repository
class FalseProvider : () -> ParametersHolder {
    /**
     * Supplies false as the only parameter for the draft repository lookup.
     */
    override fun invoke(): ParametersHolder = parametersOf(false)
}
