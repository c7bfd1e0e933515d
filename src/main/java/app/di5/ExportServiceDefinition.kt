package app.di5

import app.upsell7.UpsellPresenter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds an UpsellPresenter whose six dependencies all come from the scope; the passed parameters
 * are ignored.
 */
object ExportServiceDefinition : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder) = UpsellPresenter(
        labelledProductsRepository = scope.get(),
        userRepository = scope.get(),
        upsellManager = scope.get(),
        authDelegate = scope.get(),
        upsellStateProvider = scope.get(),
        pricingWorldProvider = scope.get()
    )
}
