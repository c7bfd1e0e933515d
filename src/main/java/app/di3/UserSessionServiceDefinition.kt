package app.di3

import app.user.remote.UserRepository
import app.featureflags.AbExperimentManager
import features.UserSessionService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds a UserSessionService from the scope's AbExperimentManager and UserRepository, resolved
 * without a qualifier.
 */
object UserSessionServiceDefinition : (Scope, ParametersHolder) -> UserSessionService {
    override fun invoke(p1: Scope, p2: ParametersHolder): UserSessionService {
        return UserSessionService(
            p1.get<AbExperimentManager>(),
            p1.get<UserRepository>()
        )
    }

}
