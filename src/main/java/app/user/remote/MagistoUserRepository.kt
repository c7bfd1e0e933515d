package app.user.remote

import com.beldarex.domain.util.Result
import com.valrebex.create.framework.domain.model.user.MagistoUser
import kotlinx.coroutines.flow.Flow

/**
 * The locally kept user of the editor backend.
 */
interface MagistoUserRepository {
    fun isGuest(): Boolean

    suspend fun save(magistoUser: MagistoUser): Result<Unit>

    suspend fun delete(): Result<Unit>

    suspend fun get(): Result<MagistoUser>

    fun observe(): Flow<MagistoUser>
}
