/*
 * Creates a SupportViewModel with a user interactor and an event sender, both resolved by type
 * from the Koin scope, and ignores the passed parameters.
 */
package app.di5

import app.account.SupportViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * DI definition for [SupportViewModel].
 */
object SupportViewModelDefinition : Function2<Scope, ParametersHolder, SupportViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): SupportViewModel = SupportViewModel(
            userInteractor = scope.get(),
            eventSender = scope.get()
    )
}
