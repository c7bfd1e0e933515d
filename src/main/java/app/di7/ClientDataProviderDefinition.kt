/*
 * Koin definition that builds a new ClientDataProvider on each call; it reads nothing from the
 * scope or parameters.
 */
package app.di7

import app.clients.ClientDataProvider
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object ClientDataProviderDefinition : (Scope, ParametersHolder) -> ClientDataProvider {

    override fun invoke(scope: Scope, params: ParametersHolder): ClientDataProvider {
        return ClientDataProvider()
    }
}
