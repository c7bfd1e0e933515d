package app.di5

import androidx.appcompat.widget.n_2
import app.bitmap.CachePolicy
import app.prefetch.UpsellCache
import parameter.ParametersHolder
import scoping.Scope2

/** This is a singleton instance of the bean **/
object CachedRepositoryDefinition : (Scope2, ParametersHolder) -> UpsellCache {

    override operator fun invoke(scope: Scope2, parameters: ParametersHolder): UpsellCache {
        // The first argument needs the DEFAULT_CACHE qualifier so it resolves the cache-policy
        // bean instead of the unqualified binding.
        return UpsellCache(scope.get(qualifier = n_2.C(CachePolicy.DEFAULT_CACHE)), scope.get())
    }
}
