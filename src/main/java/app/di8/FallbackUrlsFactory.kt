/*
 * Supplies a one-element list holding a FallbackUrlStore built from two scope lookups, so each
 * call makes a new list and a new store.
 */
package app.di8

import network.session.FallbackUrlStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object FallbackUrlsFactory : Function2<Scope, ParametersHolder, List<FallbackUrlStore>> {
    override fun invoke(scope: Scope, params: ParametersHolder) = listOf(
            FallbackUrlStore(
                    scope.get(),
                    scope.get()
            )
    )
}
