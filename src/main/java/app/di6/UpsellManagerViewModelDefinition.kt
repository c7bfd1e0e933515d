package app.di6

import app.di.scope.Scope2
import app.di.params.ParametersHolder
import app.upsell.UpsellViewModel

/**
 * ViewModel definition for UpsellViewModel, backed by UpsellManager.
 */
object UpsellManagerViewModelDefinition : Function2<Scope2, ParametersHolder, Any> {
    /**
     * Builds a new view model on each call; the manager comes from the scope.
     */
    override fun invoke(scope: Scope2, params: ParametersHolder): Any {
        return UpsellViewModel(upsellManager = scope.get())
    }
}
