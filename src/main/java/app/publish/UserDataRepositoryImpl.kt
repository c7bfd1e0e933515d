/*
 * Exposes UserDataStorage as a PublishDataRepository: postPublishData returns whatever get()
 * yields, and updateVideoMetadata saves the nested parameter map unchanged and returns the storage
 * Result.
 */
package app.publish

import account2.UserDataStorage
import app.repository.PublishDataRepository
import com.beldarex.domain.util.Result

class UserDataRepositoryImpl(private val userDataStorage: UserDataStorage) : PublishDataRepository {
    override suspend fun postPublishData() = userDataStorage.get()

    override suspend fun updateVideoMetadata(params: Map<String, Map<String, Any?>>): Result<Unit> {
        return userDataStorage.save(params)
    }
}
