package app.data

import com.beldarex.data.provider.FilesDirProvider
import com.beldarex.data.repository.base.SingleEntityJsonRepository
import core.TeamsStore
import team.TeamEntity
import yk.k0_2

/**
 * The stored value is a list, so the deserializer needs the full parameterized type rather than a
 * raw List class.
 */
class TeamsRepository(filesDirProvider: FilesDirProvider) : SingleEntityJsonRepository<List<TeamEntity>>(
    filesDirProvider,
    "com.valrebex.create.framework.data.repository.LocalTeamsRepository",
    // parameterized type List<TeamEntity>
    k0_2.d(List::class.java, TeamEntity::class.java)),
    TeamsStore
