package app.data.team

import com.beldarex.domain.util.Result
import com.valrebex.create.framework.domain.model.RefreshPolicy
import com.valrebex.create.framework.domain.model.UserHolder
import com.valrebex.create.framework.domain.model.user.Team

/**
 * Interactor interface which is used as an abstraction for retrieving and fetching the selected team.
 */
interface TeamInteractor {
    /**
     * Returns a [Result] containing the selected [Team] after being fetched from the repository
     */
    suspend fun getSelectedTeam(refreshPolicy: RefreshPolicy): Result<Team>

    /**
     * Marks the given team as selected and logs the current user in again for it.
     */
    suspend fun selectTeam(team: Team): Result<UserHolder>

    /**
     * The currently saved team ID. Can be null.
     */
    fun getSelectedTeamId(): String?

    /**
     * Returns a [Result] containing a [List] of [Team]s after being fetched from the repository
     */
    suspend fun fetchTeams(refreshPolicy: RefreshPolicy): Result<List<Team>>

    /**
     * Fetches and returns the team key from the repository
     */
    suspend fun fetchTeamKey(team: Team): Result<String>
}
