package app.di5

import app.di.ParametersHolder
import app.di.Scope
import upsell2.UpsellLabelResolver

/**
 * All three constructor arguments come from the scope by inferred type; no caller parameters are
 * read.
 */
object ReviewDependenciesFactory : Function2<Scope, ParametersHolder, UpsellLabelResolver> {
    override fun invoke(scope: Scope, p1: ParametersHolder): UpsellLabelResolver =
        UpsellLabelResolver(
            scope.get(),
            scope.get(),
            scope.get()
        )
}
