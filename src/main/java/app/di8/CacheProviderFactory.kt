package app.di8

import app.experiments.RemoteConfigFlags
import flags.CacheKey
import java.util.concurrent.TimeUnit
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object CacheProviderFactory : Function2<Scope, ParametersHolder, RemoteConfigFlags> {
    /**
     * Resolves three dependencies by type from the scope, so each must be registered before this
     * bean is first requested.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): RemoteConfigFlags {
        val keyClass = CacheKey::class
        // Only the cache key class is supported
        if (keyClass != CacheKey::class) {
            error("Unknown key: ${keyClass.simpleName}")
        }
        // The first argument is one hour in seconds, which is 3600.
        return RemoteConfigFlags(
                TimeUnit.HOURS.toSeconds(1),
                p1.get(),
                p1.get(),
                p1.get()
        )
    }
}
