/*
 * Creates a dependency-free TemplatesSearchLocationProvider, which TemplatesModule registers as
 * the single TemplatesAnalyticsLocationProvider, so it is built once per container.
 */
package app.di8

import analytics3.TemplatesSearchLocationProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class TemplatesSearchLocationProviderFactory : (Scope, ParametersHolder) -> TemplatesSearchLocationProvider {
    override fun invoke(scope: Scope, params: ParametersHolder): TemplatesSearchLocationProvider {
        return TemplatesSearchLocationProvider()
    }
}
