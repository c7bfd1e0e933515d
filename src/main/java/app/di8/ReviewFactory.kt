package app.di8

import features.ReviewStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Its single argument is resolved from the scope by type.
 */
object ReviewFactory : Function2<Scope, ParametersHolder, ReviewStore> {
    override fun invoke(p1: Scope, p2: ParametersHolder) = ReviewStore(
            p1.get()
    )
}
