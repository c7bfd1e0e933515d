/*
 * Assembles a TeamSyncer from four dependencies looked up in the scope. MediaModule registers it
 * as a singleton, and when that module is loaded its TeamEventDelegate comes from the
 * AnalyticsStoreFactory entry.
 */
package app.di8

import account.login.TeamEventDelegate
import app.team.sync.TeamSyncer
import app.user.remote.RemoteTeamApi
import core.CoRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import teams.TeamsPreferences

internal class TeamSyncerFactory : (Scope, ParametersHolder) -> TeamSyncer {
    override fun invoke(scope: Scope, params: ParametersHolder): TeamSyncer {
        return TeamSyncer(
            scope.get<CoRepository>(),
            scope.get<RemoteTeamApi>(),
            scope.get<TeamsPreferences>(),
            scope.get<TeamEventDelegate>()
        )
    }
}
