package mapper

import com.valrebex.create.framework.domain.model.user.Team
import com.valrebex.create.framework.domain.model.user.TeamUserRole
import team.TeamEntity

fun TeamEntity.toTeam(): Team = Team(
    id = id,
    name = name,
    userRole = TeamUserRole.safeValueOf(userRole),
    logoUri = logoUri,
    memberCount = memberCount,
    owner = owner,
    folderUri = folderUri
)

fun Team.toTeamEntity(): TeamEntity = TeamEntity(
    id = id,
    name = name,
    userRole = userRole.value,
    logoUri = logoUri,
    owner = owner,
    folderUri = folderUri,
    memberCount = memberCount
)
