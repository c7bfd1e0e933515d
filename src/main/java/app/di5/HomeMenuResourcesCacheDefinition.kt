/*
 * Builds a HomeMenuResourcesCache from an image cache and a home items repository, both resolved
 * in the Koin scope.
 */
package app.di5

import app.bitmap.CachePolicy
import app.prefetch.HomeMenuResourcesCache
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * DI definition for [HomeMenuResourcesCache].
 */
object HomeMenuResourcesCacheDefinition : Function2<Scope, ParametersHolder, HomeMenuResourcesCache> {
    /**
     * The image cache must be registered under the CachePolicy.GLIDE_CACHE qualifier, because an
     * unqualified registration won't match.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): HomeMenuResourcesCache = HomeMenuResourcesCache(
            imageCache = scope.get(named(CachePolicy.GLIDE_CACHE)),
            homeItemsRepository = scope.get()
    )
}
