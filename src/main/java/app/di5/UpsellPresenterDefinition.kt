/*
 * Creates an UpsellPresenter from six collaborators resolved in the calling Koin scope, covering
 * products, user, upsell, auth, current activity and pricing. Caller parameters are unused.
 */
package app.di5

import app.upsell7.UpsellPresenter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object UpsellPresenterDefinition : Function2<Scope, ParametersHolder, UpsellPresenter> {
    override fun invoke(scope: Scope, params: ParametersHolder) = UpsellPresenter(
        labelledProductsRepository = scope.get(),
        magistoUserRepository = scope.get(),
        upsellManager = scope.get(),
        authDelegate = scope.get(),
        currentActivityProvider = scope.get(),
        pricingWorldProvider = scope.get()
    )
}
