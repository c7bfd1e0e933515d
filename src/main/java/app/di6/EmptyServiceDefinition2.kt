/*
 * Koin definition that builds an EmptyService with its no-argument constructor, reading neither
 * the scope nor the parameters.
 */
package app.di6

import org.koin.core.scope.Scope
import upsell6.EmptyService
import org.koin.core.parameter.ParametersHolder

internal object EmptyServiceDefinition2 : Function2<Scope, ParametersHolder, EmptyService> {

    override fun invoke(
        scope: Scope,
        params: ParametersHolder
    ): EmptyService {
        return EmptyService()
    }
}
