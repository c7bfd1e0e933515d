package app.di8

import app.data.team.UserTeamRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds the team selection on the user repository, the stored and remote teams, the team
 * preferences and the team event delegate.
 */
internal class UserTeamRepositoryDefinition : (Scope, ParametersHolder) -> UserTeamRepository {
    override fun invoke(scope: Scope, params: ParametersHolder): UserTeamRepository {
        return UserTeamRepository(scope.get(), scope.get(), scope.get(), scope.get(), scope.get())
    }
}
