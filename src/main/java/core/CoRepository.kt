package core

import com.beldarex.domain.repository.base.SingleEntityRepository
import team.TeamEntity

/**
 * The user's teams as stored on the device, as one JSON entity.
 */
interface CoRepository : SingleEntityRepository<List<TeamEntity>>
