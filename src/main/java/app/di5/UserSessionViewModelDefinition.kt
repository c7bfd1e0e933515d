/*
 * Builds a UserSessionViewModel from the scope's user interactor, logger and logout handler; each
 * get() throws if its type has no binding.
 */
package app.di5

import app.session.UserSessionViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object UserSessionViewModelDefinition : Function2<Scope, ParametersHolder, UserSessionViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): UserSessionViewModel =
        UserSessionViewModel(
            userInteractor = scope.get(),
            logger = scope.get(),
            logoutHandler = scope.get(),
        )
}
