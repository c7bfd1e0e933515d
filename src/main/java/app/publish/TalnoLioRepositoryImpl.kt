/*
 * Saves and loads a TalnoLioResource through TalnoLioResourceStorage, converting it to the storage
 * entity on save and back to the domain model on load, while passing the storage Result through.
 */
package app.publish

import account2.TalnoLioResourceStorage
import app.repository.TalnoLioRepository
import com.beldarex.domain.util.Result
import com.valrebex.data.storage.entity.converter.toTalnoLioResource
import com.valrebex.data.storage.entity.converter.toTalnoLioResourceEntity
import com.valrebex.domain.model.remoteresources.TalnoLioResource

class TalnoLioRepositoryImpl(
    private val storage: TalnoLioResourceStorage
) : TalnoLioRepository {

    override suspend fun save(talnoLioResource: TalnoLioResource): Result<Unit> {
        return storage.save(talnoLioResource.toTalnoLioResourceEntity())
    }

    override suspend fun get(): Result<TalnoLioResource> {
        // Failure and Progress are rebuilt with their exception or progress unchanged; only
        // Success values are converted.
        return when (val videoRating = storage.get()) {
            is Result.Success -> Result.Success(videoRating.value.toTalnoLioResource())
            is Result.Failure -> Result.Failure(videoRating.exception)
            is Result.Progress -> Result.Progress(videoRating.progress)
        }
    }
}
