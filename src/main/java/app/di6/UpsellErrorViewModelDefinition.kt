package app.di6

import app.di.scope.Scope2
import app.di.params.ParametersHolder
import app.upsell.error.UpsellErrorViewModel

/**
 * ViewModel definition for UpsellErrorViewModel.
 */
object UpsellErrorViewModelDefinition : Function2<Scope2, ParametersHolder, Any> {
    /**
     * The cache store is resolved from the scope each time this definition runs.
     */
    override fun invoke(scope: Scope2, params: ParametersHolder): Any {
        return UpsellErrorViewModel(cacheStore = scope.get())
    }
}
