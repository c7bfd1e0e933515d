/*
 * Koin definition that creates a UserSessionService from the scope's AbExperimentManager and
 * UserRepository.
 */
package app.di3

import app.user.remote.UserRepository
import app.featureflags.AbExperimentManager
import features.UserSessionService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object UserSessionServiceDefinition : (Scope, ParametersHolder) -> UserSessionService {
    override fun invoke(scope: Scope, params: ParametersHolder): UserSessionService {
        // The arguments are positional, with the experiment manager first and the user repository
        // second.
        return UserSessionService(
            scope.get<AbExperimentManager>(),
            scope.get<UserRepository>()
        )
    }

}
