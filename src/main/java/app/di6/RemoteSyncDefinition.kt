/*
 * Koin definition that builds an UpsellLabelProvider from five dependencies, each resolved from
 * the scope by its parameter type; construction fails if any is unregistered.
 */
package app.di6

import org.koin.core.scope.Scope
import upsell2.UpsellLabelProvider
import org.koin.core.parameter.ParametersHolder

internal object RemoteSyncDefinition : Function2<Scope, ParametersHolder, UpsellLabelProvider> {

    override fun invoke(
        scope: Scope,
        params: ParametersHolder
    ): UpsellLabelProvider {
        return UpsellLabelProvider(
            userInteractor = scope.get(),
            labelledProductsRepository = scope.get(),
            upsellAnalyticsSender = scope.get(),
            pricingWorldProvider = scope.get(),
            stringsProvider = scope.get(),
        )
    }
}
