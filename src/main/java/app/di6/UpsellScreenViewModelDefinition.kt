package app.di6

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import app.upsell.UpsellViewModel

/**
 * Builds the upsell screen's view model over the app.upsell4 UpsellManager from the scope.
 */
object UpsellScreenViewModelDefinition : Function2<Scope, ParametersHolder, UpsellViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): UpsellViewModel =
        UpsellViewModel(upsellManager = scope.get())
}
