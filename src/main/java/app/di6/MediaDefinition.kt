package app.di6

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import app.upsell5.UpsellResourcesCoordinator

/**
 * Builds UpsellResourcesCoordinator with both dependencies taken from the scope.
 */
internal object MediaDefinition : Function2<Scope, ParametersHolder, UpsellResourcesCoordinator> {

    override fun invoke(
        _param_scope: Scope,
        _param_parameters: ParametersHolder
    ): UpsellResourcesCoordinator {
        return UpsellResourcesCoordinator(
            authResponseEventDelegate = _param_scope.get(),
            upsellResourcesRepository = _param_scope.get(),
        )
    }
}
