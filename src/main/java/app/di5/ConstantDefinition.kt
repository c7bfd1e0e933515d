/*
 * Supplies Constants.DEFAULT to Koin without reading the scope or the passed parameters.
 */
package app.di5

import app.config.Constants
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * DI definition for [Constants].
 */
object ConstantDefinition : Function2<Scope, ParametersHolder, Constants> {
    override fun invoke(scope: Scope, params: ParametersHolder) = Constants.DEFAULT
}
