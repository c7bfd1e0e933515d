/*
 * Creates the app.upsell UpsellViewModel, backed by an UpsellManager resolved from the scope.
 */
package app.di6

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import app.upsell.UpsellViewModel

/**
 * ViewModel definition for UpsellViewModel, backed by UpsellManager.
 */
object UpsellManagerViewModelDefinition : Function2<Scope, ParametersHolder, Any> {
    /**
     * Because the declared result is Any, any registration that infers its type from this
     * definition sees Any, not UpsellViewModel.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        return UpsellViewModel(upsellManager = scope.get())
    }
}
