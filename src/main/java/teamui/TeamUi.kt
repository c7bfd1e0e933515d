/*
 * Pairs a Team with flags marking an error and an operation in progress.
 */
package teamui

import com.valrebex.create.framework.domain.model.user.Team

data class TeamUi(
    val team: Team,
    val error: Boolean,
    val inProgress: Boolean
)
