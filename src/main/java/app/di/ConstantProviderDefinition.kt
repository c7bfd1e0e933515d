/*
 * Koin definition that builds a new constantProvider, using neither the scope nor the parameters.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ConstantProviderDefinition : Function2<Scope, ParametersHolder, constantProvider> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): constantProvider {
        return constantProvider()
    }
}
