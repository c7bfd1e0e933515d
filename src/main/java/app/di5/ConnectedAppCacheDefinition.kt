/*
 * Creates a new ConnectedAppStore and returns it typed as the ConnectedAppCache it implements;
 * nothing is read from the scope or the parameters.
 */
package app.di5

import account2.ConnectedAppCache
import account2.ConnectedAppStore
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object ConnectedAppCacheDefinition : Function2<Scope, ParametersHolder, ConnectedAppCache> {

    override operator fun invoke(scope: Scope, params: ParametersHolder): ConnectedAppCache {
        return ConnectedAppStore()
    }
}
