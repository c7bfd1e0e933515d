/*
 * Builds the UpsellErrorViewModel with a cache store resolved from the Koin scope, ignoring any
 * definition parameters.
 */
package app.di6

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import app.upsell.error.UpsellErrorViewModel

/**
 * ViewModel definition for UpsellErrorViewModel.
 */
object UpsellErrorViewModelDefinition : Function2<Scope, ParametersHolder, UpsellErrorViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): UpsellErrorViewModel {
        // The cacheStore type is inferred from the constructor, so that type must be bound in the
        // scope.
        return UpsellErrorViewModel(cacheStore = scope.get())
    }
}
