/*
 * Fetches a non-guest user's teams remotely and saves them locally. If no team is selected yet, it
 * selects and posts the first team the user owns. The fetch result is returned unchanged, whether
 * success or failure.
 */
package app.team.sync

import app.user.remote.RemoteTeamApi
import core.CoRepository
import account.login.TeamEventDelegate
import com.beldarex.domain.util.Result
import com.valrebex.create.framework.domain.model.user.Team
import com.valrebex.create.framework.domain.model.user.VimeoUser
import teams.TeamsPreferences
import mapper.toTeamEntity

internal class TeamSyncer(
    private val localTeamRepository: CoRepository,
    private val remoteTeamRepository: RemoteTeamApi,
    private val teamsPreferenceManager: TeamsPreferences,
    private val teamEventDelegate: TeamEventDelegate
) {

    suspend fun syncTeams(user: VimeoUser): Result<List<Team>> {
        if (user.isGuest) {
            // Guests fail here, before any remote call or local save.
            return Result.Failure(IllegalArgumentException())
        }
        val teamsResult = remoteTeamRepository.fetchTeams(user)


        if (teamsResult is Result.Success) {
            val remoteTeams = teamsResult.value
            localTeamRepository.save(remoteTeams.map { it.toTeamEntity() })
            if (teamsPreferenceManager.getSelectedTeamId() == null) {
                // The first team owned by the user wins; if there is none, nothing is selected or
                // posted.
                remoteTeams.firstOrNull { it.owner?.id == user.id }?.let { team ->
                    val teamId = team.id
                    // A matching team without an id clears the preferences instead, but it is
                    // still posted below.
                    if (teamId == null) {
                        teamsPreferenceManager.clear()
                    } else {
                        teamsPreferenceManager.saveString(
                            "selected_team_id",
                            teamId
                        )
                    }
                    teamEventDelegate.post(team)
                }
            }
        }
        return teamsResult
    }
}
