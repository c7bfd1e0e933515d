/*
 * Builds the SSO interactor from the SSO repository, the user interactor and the preferences
 * manager, each resolved from the scope on every call.
 */
package app.di5

import org.koin.core.scope.Scope
import login.sso.SsoInteractor
import org.koin.core.parameter.ParametersHolder

class ScopedRepositoryFactory : (Scope, ParametersHolder) -> SsoInteractor {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): SsoInteractor {
        return SsoInteractor(
            ssoRepository = scope.get(),
            userInteractor = scope.get(),
            preferencesManager = scope.get()
        )
    }
}
