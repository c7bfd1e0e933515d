package app.user.remote

import com.beldarex.domain.util.Result
import com.valrebex.create.framework.domain.model.user.Team
import com.valrebex.create.framework.domain.model.user.VimeoUser

interface RemoteTeamApi {

    suspend fun fetchTeams(user: VimeoUser): Result<List<Team>>

    /**
     * Returns the team's Magisto token for the team id.
     */
    suspend fun fetchTeam(teamId: String): Result<String>
}
