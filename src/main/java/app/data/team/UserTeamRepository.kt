/*
 * Selects, lists and stores teams using the current user's repository, a local team store, a
 * remote team API and team preferences. For REMOTE, fetchTeams loads the current user, fetches
 * that user's teams from the remote API and caches a successful list locally, while LOCAL reads
 * only the cache. getSelectedTeam searches either list for the team ID kept in preferences.
 * selectTeam changes the stored ID and posts an event, and clearOnLogout wipes the local teams and
 * the preferences.
 */
package app.data.team

import app.user.remote.RemoteTeamApi
import app.user.remote.UserRepository
import core.CoRepository
import com.beldarex.common.logout.LogoutAware
import com.beldarex.domain.util.Result
import com.beldarex.domain.util.get
import com.valrebex.create.framework.domain.model.RefreshPolicy
import com.valrebex.create.framework.domain.model.UserHolder
import com.valrebex.create.framework.domain.model.user.Team
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import teams.TeamsPreferences
import account.login.TeamEventDelegate
import mapper.toTeam
import mapper.toTeamEntity

/**
 * Teams repository class
 * Methods from this class must outlive the life cycle of view models and android components.
 * @see GlobalScope
 */
class UserTeamRepository constructor(
    private val userInteractor: UserRepository,
    private val localTeamRepository: CoRepository,
    private val remoteTeamRepository: RemoteTeamApi,
    private val teamsPreferenceManager: TeamsPreferences,
    private val teamEventDelegate: TeamEventDelegate
) : TeamInteractor, LogoutAware {

    override suspend fun selectTeam(team: Team): Result<UserHolder> {
        // A team without an owner fails before any user call or preference change.
        val owner = team.owner ?: return Result.Failure(TeamError.MissingOwner)
        val result = if (owner.id == userInteractor.getVimeoUser2().get()?.id) {
            userInteractor.getCurrentUser() // the team is owned by the current user
        } else {
            userInteractor.selectTeam(team)
        }
        // Preferences and the event change only on success, so a failed switch keeps the previous
        // selection; a team with a null ID clears the team preferences instead.
        if (result is Result.Success) {
            team.id?.let { id ->
                teamsPreferenceManager.saveString(
                    "selected_team_id",
                    id
                )
            } ?: teamsPreferenceManager.clear()
            teamEventDelegate.post(team)
        }
        return result
    }

    override fun getSelectedTeamId() = teamsPreferenceManager.getSelectedTeamId()

    /**
     * Failure and Progress from either source are rewrapped with the same exception or progress
     * value.
     */
    override suspend fun fetchTeams(refreshPolicy: RefreshPolicy): Result<List<Team>> = when (refreshPolicy) {
        RefreshPolicy.LOCAL -> when (val localResult = localTeamRepository.get()) {
            is Result.Success -> Result.Success(localResult.value.map { it.toTeam() })
            is Result.Failure -> Result.Failure(localResult.exception)
            is Result.Progress -> Result.Progress(localResult.progress)
        }
        RefreshPolicy.REMOTE -> when (val userResult = userInteractor.getVimeoUser2()) {
            is Result.Success -> {
                val remoteResult = remoteTeamRepository.fetchTeams(userResult.value)
                // Only a successful remote list replaces the cache, so LOCAL still returns the
                // last good list after a remote failure.
                if (remoteResult is Result.Success) {
                    localTeamRepository.save(remoteResult.value.map { it.toTeamEntity() })
                }
                remoteResult
            }
            is Result.Failure -> Result.Failure(userResult.exception)
            is Result.Progress -> Result.Progress(userResult.progress)
        }
    }

    /**
     * A team with a null ID returns TeamError.MissingOwner without calling the remote API.
     */
    override suspend fun fetchTeamKey(team: Team) =
        team.id?.let { remoteTeamRepository.fetchTeam(it) } ?: Result.Failure(TeamError.MissingOwner)

    override suspend fun getSelectedTeam(refreshPolicy: RefreshPolicy): Result<Team> {
        // When no listed team has an ID equal to the stored ID, the result is TeamError.NotFound.
        return when (val teamsResult = fetchTeams(refreshPolicy)) {
            is Result.Success -> teamsResult.value.find { it.id == teamsPreferenceManager.getSelectedTeamId() }
                ?.let { Result.Success(it) }
                ?: Result.Failure(TeamError.NotFound)
            is Result.Failure -> Result.Failure(teamsResult.exception)
            is Result.Progress -> Result.Progress(teamsResult.progress)
        }
    }

    override fun clearOnLogout() {
        // The clearing runs in GlobalScope, so this returns at once and the work is not tied to
        // the caller's lifecycle.
        GlobalScope.launch {
            localTeamRepository.delete()
            teamsPreferenceManager.clear()
        }
    }
}
