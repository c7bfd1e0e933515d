package app.di6

import ay.i_2
import upsell2.UpsellLabelProvider
import xx.a_2

/**
 * Every dependency of UpsellLabelProvider is resolved from the scope; the parameters argument is
 * never used.
 */
internal object RemoteSyncDefinition : Function2<i_2, a_2, UpsellLabelProvider> {

    override fun invoke(
        _param_scope: i_2,
        _param_parameters: a_2
    ): UpsellLabelProvider {
        return UpsellLabelProvider(
            userRepository = _param_scope.get(),
            labelledProductsRepository = _param_scope.get(),
            cacheStore = _param_scope.get(),
            pricingWorldProvider = _param_scope.get(),
            stringsProvider = _param_scope.get(),
        )
    }
}
