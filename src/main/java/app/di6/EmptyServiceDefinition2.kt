package app.di6

import org.koin.core.scope.Scope
import upsell6.EmptyService
import org.koin.core.parameter.ParametersHolder

/**
 * EmptyService has no dependencies, so both arguments are ignored.
 */
internal object EmptyServiceDefinition2 : Function2<Scope, ParametersHolder, EmptyService> {

    override fun invoke(
        _param_scope: Scope,
        _param_parameters: ParametersHolder
    ): EmptyService {
        return EmptyService()
    }
}
