/*
 * Adapts an entity storage to the question repository interface: save converts the domain resource
 * to an entity and returns the storage's Result, and get converts the stored entity back to a
 * domain resource.
 */
package app.publish

import account2.TalnoLioStorage
import app.repository.TalnoLioQuestionRepository
import com.beldarex.domain.util.Result
import com.valrebex.data.storage.entity.converter.toTalnoLioQuestionResource
import com.valrebex.data.storage.entity.converter.toTalnoLioQuestionResourceEntity
import com.valrebex.domain.model.remoteresources.TalnoLioQuestionResource

class TalnoLioQuestionRepositoryImpl(private val storage: TalnoLioStorage) :
    TalnoLioQuestionRepository {

    override suspend fun save(talnoLioQuestion: TalnoLioQuestionResource): Result<Unit> {
        return storage.save(talnoLioQuestion.toTalnoLioQuestionResourceEntity())
    }

    override suspend fun get(): Result<TalnoLioQuestionResource> {
        // Only Success carries a value to convert; Failure and Progress are rebuilt with the same
        // exception or progress, so callers see the storage's state unchanged.
        return when (val result = storage.get()) {
            is Result.Success -> {
                Result.Success(
                    result.value.toTalnoLioQuestionResource()
                )
            }
            is Result.Failure -> Result.Failure(result.exception)
            is Result.Progress -> Result.Progress(result.progress)
        }
    }
}
