/*
 * Internal Koin factory that builds an UpsellLabelResolver from three scope-resolved dependencies,
 * typed by constructor position. Definition parameters are not read.
 */
package app.di5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import upsell2.UpsellLabelResolver

internal object ReviewDependenciesFactory : Function2<Scope, ParametersHolder, UpsellLabelResolver> {
    override fun invoke(scope: Scope, params: ParametersHolder): UpsellLabelResolver =
        UpsellLabelResolver(
            scope.get(),
            scope.get(),
            scope.get()
        )
}
