/*
 * Koin definition that creates a DefaultProvider with no dependencies; it uses neither the scope
 * nor the parameters.
 */
package app.di5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import provider.DefaultProvider

object DefaultProviderDefinition : Function2<Scope, ParametersHolder, DefaultProvider> {
    override fun invoke(scope: Scope, params: ParametersHolder): DefaultProvider {
        return DefaultProvider()
    }
}
