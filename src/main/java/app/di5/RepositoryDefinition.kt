/*
 * Koin definition that builds PrefetchManager from six dependencies resolved from the scope.
 */
package app.di5

import org.koin.core.qualifier.named
import app.bitmap.CachePolicy
import app.prefetch.PrefetchManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** This is a singleton instance of the bean **/
object RepositoryDefinition : (Scope, ParametersHolder) -> PrefetchManager {
    override operator fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): PrefetchManager {
        // Unqualified gets resolve by each constructor parameter's type; the last is looked up
        // under the DEFAULT_CACHE name, so only the definition registered with that qualifier
        // matches.
        return PrefetchManager(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(qualifier = named(CachePolicy.DEFAULT_CACHE)),
        )
    }
}
