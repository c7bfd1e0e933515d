/*
 * Backs the Vimeo user repository with local entity storage plus a fallback source, converting
 * entities to users on reads and users back to entities on writes. Only a failed local read
 * consults the fallback, and observe maps stored entities without any fallback.
 */
package app.publish

import account2.FallbackVimeoUserStorage
import account2.VimeoUserEntityStorage
import app.user.remote.VimeoUserRepository
import com.beldarex.domain.util.Result
import com.valrebex.create.framework.domain.model.user.VimeoUser
import com.valrebex.data.storage.entity.VimeoUserEntity
import com.valrebex.data.storage.entity.converter.toVimeoUser
import com.valrebex.data.storage.entity.converter.toVimeoUserEntity
import kotlin.Unit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class VimeoUserStore(
    private val storage: VimeoUserEntityStorage,
    private val fallbackStorage: FallbackVimeoUserStorage
) : VimeoUserRepository {

    override suspend fun get(): Result<VimeoUser> {
        // Progress passes through untouched, so only a real failure reaches the fallback below.
        var result: Result<VimeoUser> = when (val entityResult = storage.get()) {
            is Result.Success -> Result.Success(entityResult.value.toVimeoUser())
            is Result.Failure -> Result.Failure(entityResult.exception)
            is Result.Progress -> Result.Progress(entityResult.progress)
        }
        if (result !is Result.Failure) {
            return result
        }
        // Only a failed primary lookup falls back; a fallback hit is saved locally
        result.exception
        result = fallbackStorage.fetchAccount()

        if (result is Result.Success<VimeoUser>) {
            // The save's Result is discarded, so a failed local write still returns the fetched
            // user.
            storage.save(result.value.toVimeoUserEntity())
        }
        return result
    }

    override suspend fun save(user: VimeoUser): Result<Unit> =
        storage.save(user.toVimeoUserEntity())

    override suspend fun isEmpty(): Boolean = storage.isEmpty()

    override suspend fun delete(): Result<Unit> = storage.delete()

    override fun observe(): Flow<VimeoUser> =
        storage.observe().map { it.toVimeoUser() }
}
