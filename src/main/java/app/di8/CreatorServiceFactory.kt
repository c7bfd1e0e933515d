package app.di8

import account.login.TeamEventDelegate
import app.team.sync.TeamSyncer
import app.user.remote.RemoteTeamApi
import core.CoRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import teams.TeamsPreferences

/**
 * Assembles the team syncer from four scope dependencies; all must be registered, or resolution
 * throws at first use.
 */
internal class CreatorServiceFactory : (Scope, ParametersHolder) -> TeamSyncer {
    override fun invoke(p1: Scope, p2: ParametersHolder): TeamSyncer {
        return TeamSyncer(
            p1.get<CoRepository>(),
            p1.get<RemoteTeamApi>(),
            p1.get<TeamsPreferences>(),
            p1.get<TeamEventDelegate>()
        )
    }
}
