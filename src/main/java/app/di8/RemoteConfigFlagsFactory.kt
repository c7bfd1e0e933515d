package app.di8

import app.experiments.RemoteConfigFlags
import app.featureflags.CacheKey
import java.util.concurrent.TimeUnit
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object RemoteConfigFlagsFactory : Function2<Scope, ParametersHolder, RemoteConfigFlags> {
    /**
     * Resolves the debug menu's remote config store from the scope, so it must be registered before
     * this bean is first requested.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): RemoteConfigFlags {
        val keyClass = CacheKey::class
        // Only the cache key class is supported
        if (keyClass != CacheKey::class) {
            error("Unknown key: ${keyClass.simpleName}")
        }
        // The first argument is one hour in seconds, which is 3600.
        return RemoteConfigFlags(
                TimeUnit.HOURS.toSeconds(1),
                scope.get()
        )
    }
}
