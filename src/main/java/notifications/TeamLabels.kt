package notifications

import com.valrebex.create.framework.domain.model.user.Team
import com.valrebex.create.framework.domain.model.user.TeamUserRole

/**
 * The label a team carries in the team picker's analytics events: the user's role in it and the
 * team's kind, e.g. "owner_personal" or "contributor_team".
 */
object TeamLabels {
    fun of(role: TeamUserRole, kind: String): String = "${role.value.lowercase()}_$kind"
}

object ViewVisibilityUtils {
    /** A team the user owns alone is the personal one; any other is a team. */
    fun teamKind(team: Team): String =
        if (team.userRole.isOwner() && team.memberCount <= 1) "personal" else "team"
}
