package app.user.remote

import com.beldarex.domain.util.Result
import com.valrebex.create.framework.domain.model.user.VimeoUser
import kotlinx.coroutines.flow.Flow

/**
 * The signed-in Vimeo user kept on the device.
 */
interface VimeoUserRepository {
    suspend fun get(): Result<VimeoUser>

    suspend fun save(user: VimeoUser): Result<Unit>

    suspend fun isEmpty(): Boolean

    suspend fun delete(): Result<Unit>

    fun observe(): Flow<VimeoUser>
}
