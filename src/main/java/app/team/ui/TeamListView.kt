/*
 * Shows the team picker as one lazy column: the shared header item comes first, then one TeamItem
 * per team, with clicks passed to onItemClick.
 */
package app.team.ui

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import com.beldarex.common.extention.isLast
import teamui.TeamUi

@Composable
internal fun TeamList(
    teams: List<TeamUi>,
    onItemClick: (TeamUi) -> Unit
) {
    LazyColumn {
        item(content = chooseTeamHeader)
        items(teams.size) { i ->
            val team = teams[i]
            val isLast = teams.isLast(team)
            TeamItem(team, isLast, onItemClick)
        }
    }
}
