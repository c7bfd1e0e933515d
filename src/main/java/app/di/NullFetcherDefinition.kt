/*
 * Koin definition that returns a new NullFetcher each time it runs, ignoring its arguments.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object NullFetcherDefinition : Function2<Scope, ParametersHolder, NullFetcher> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): NullFetcher {
        return NullFetcher()
    }
}
