package app.di5

import androidx.appcompat.widget.n_2
import app.bitmap.CachePolicy
import app.prefetch.PrefetchManager
import parameter.ParametersHolder
import scoping.Scope2

/** This is a singleton instance of the bean **/
object RepositoryDefinition : (Scope2, ParametersHolder) -> PrefetchManager {
    override operator fun invoke(
        scope: Scope2,
        parameters: ParametersHolder
    ): PrefetchManager {
        // Only the sixth argument is qualified with DEFAULT_CACHE; the other five resolve by type
        // alone.
        return PrefetchManager(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(qualifier = n_2.C(CachePolicy.DEFAULT_CACHE)),
        )
    }
}
