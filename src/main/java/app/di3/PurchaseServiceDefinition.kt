/*
 * Koin definition that builds a PurchaseService from the PurchaseInteraction and
 * UpsellPlanNameProvider resolved in the given scope.
 */
package app.di3

import app.core.PurchaseService
import com.beldarex.domain.interactions.PurchaseInteraction
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import upsell2.UpsellPlanNameProvider

object PurchaseServiceDefinition : (Scope, ParametersHolder) -> PurchaseService {
    override fun invoke(scope: Scope, params: ParametersHolder): PurchaseService {
        // The arguments are positional, so their order must match the PurchaseService constructor.
        return PurchaseService(
            scope.get<PurchaseInteraction>(),
            scope.get<UpsellPlanNameProvider>()
        )
    }

}
