/*
 * Koin definition that builds an UpsellResourcesCoordinator, taking its auth response event
 * delegate and upsell resources repository from the resolving scope by type; params are unused.
 */
package app.di6

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import app.upsell5.UpsellResourcesCoordinator

internal object UpsellResourcesCoordinatorDefinition : Function2<Scope, ParametersHolder, UpsellResourcesCoordinator> {

    override fun invoke(
        scope: Scope,
        params: ParametersHolder
    ): UpsellResourcesCoordinator {
        return UpsellResourcesCoordinator(
            authResponseEventDelegate = scope.get(),
            upsellResourcesRepository = scope.get(),
        )
    }
}
