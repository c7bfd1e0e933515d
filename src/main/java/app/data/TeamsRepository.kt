/*
 * Persists the whole team list as one JSON entity through SingleEntityJsonRepository and offers it
 * as CoRepository.
 */
package app.data

import com.beldarex.data.provider.FilesDirProvider
import com.beldarex.data.repository.base.SingleEntityJsonRepository
import core.CoRepository
import team.TeamEntity
import com.squareup.moshi.Types

/**
 * A Moshi parameterized type is passed instead of a class, so TeamEntity is kept as the list's
 * element type for parsing.
 */
class TeamsRepository(filesDirProvider: FilesDirProvider) : SingleEntityJsonRepository<List<TeamEntity>>(
    filesDirProvider,
    "com.valrebex.create.framework.data.repository.LocalTeamsRepository",
    // parameterized type List<TeamEntity>
    Types.newParameterizedType(List::class.java, TeamEntity::class.java)),
    CoRepository
