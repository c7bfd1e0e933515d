package analytics

import com.valrebex.create.framework.domain.model.user.Team

/**
 * Reports what the user sees and picks in the team picker and in the team switch confirmation.
 */
interface TeamsAnalyticsSender {

    fun onTeamVideoCreationChoice(switchTeam: Boolean)

    fun showTeamPicker(teams: List<Team>)

    fun showTeamVideoInProgress()

    fun onTeamPicked(team: Team)
}
