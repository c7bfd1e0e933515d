/*
 * Koin definition that builds UpsellCache from two dependencies resolved from the scope.
 */
package app.di5

import org.koin.core.qualifier.named
import app.bitmap.CachePolicy
import app.prefetch.UpsellCache
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** This is a singleton instance of the bean **/
object UpsellCacheDefinition : (Scope, ParametersHolder) -> UpsellCache {

    override operator fun invoke(scope: Scope, parameters: ParametersHolder): UpsellCache {
        // The first comes from the definition named DEFAULT_CACHE; the second resolves by its
        // parameter type alone.
        return UpsellCache(scope.get(qualifier = named(CachePolicy.DEFAULT_CACHE)), scope.get())
    }
}
