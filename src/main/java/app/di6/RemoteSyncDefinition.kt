package app.di6

import org.koin.core.scope.Scope
import upsell2.UpsellLabelProvider
import org.koin.core.parameter.ParametersHolder

/**
 * Every dependency of UpsellLabelProvider is resolved from the scope; the parameters argument is
 * never used.
 */
internal object RemoteSyncDefinition : Function2<Scope, ParametersHolder, UpsellLabelProvider> {

    override fun invoke(
        _param_scope: Scope,
        _param_parameters: ParametersHolder
    ): UpsellLabelProvider {
        return UpsellLabelProvider(
            userInteractor = _param_scope.get(),
            labelledProductsRepository = _param_scope.get(),
            upsellAnalyticsSender = _param_scope.get(),
            pricingWorldProvider = _param_scope.get(),
            stringsProvider = _param_scope.get(),
        )
    }
}
