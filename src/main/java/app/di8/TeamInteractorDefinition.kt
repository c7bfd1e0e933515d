package app.di8

import app.data.team.UserTeamRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds the team selection on the user repository, the stored and remote teams, the team
 * preferences and the team event delegate.
 */
internal class TeamInteractorDefinition : (Scope, ParametersHolder) -> UserTeamRepository {
    override fun invoke(p1: Scope, p2: ParametersHolder): UserTeamRepository {
        return UserTeamRepository(p1.get(), p1.get(), p1.get(), p1.get(), p1.get())
    }
}
