/*
 * Builds an UpsellActionService from the upsell manager, IAP action mapper and user repository
 * found in the scope; the parameters holder is never read.
 */
package app.di5

import app.upsell.UpsellActionService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object UpsellActionServiceDefinition : Function2<Scope, ParametersHolder, UpsellActionService> {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder,
    ): UpsellActionService = UpsellActionService(
        upsellManager = scope.get(),
        iapActionMapper = scope.get(),
        userRepository = scope.get(),
    )
}
