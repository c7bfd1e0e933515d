/*
 * Each call builds a ReviewStore around a single dependency resolved from the scope, and ignores
 * the passed parameters.
 */
package app.di8

import features.ReviewStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ReviewFactory : Function2<Scope, ParametersHolder, ReviewStore> {
    override fun invoke(scope: Scope, params: ParametersHolder) = ReviewStore(
            scope.get()
    )
}
