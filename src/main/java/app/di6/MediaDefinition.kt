package app.di6

import ay.i_2
import xx.a_2
import app.upsell5.UpsellResourcesCoordinator

/**
 * Builds UpsellResourcesCoordinator with both dependencies taken from the scope.
 */
internal object MediaDefinition : Function2<i_2, a_2, UpsellResourcesCoordinator> {

    override fun invoke(
        _param_scope: i_2,
        _param_parameters: a_2
    ): UpsellResourcesCoordinator {
        return UpsellResourcesCoordinator(
            eventDelegate = _param_scope.get(),
            upsellResourcesRepository = _param_scope.get(),
        )
    }
}
