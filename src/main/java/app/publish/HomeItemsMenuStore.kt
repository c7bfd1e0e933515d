/*
 * Adapts a storage holding a single home-menu entity to the menu repository, converting between
 * the domain resource and its entity form in both directions.
 */
package app.publish

import com.beldarex.domain.repository.base.SingleEntityRepository
import app.repository.HomeItemsMenuRepository
import com.beldarex.domain.util.Result
import com.valrebex.data.storage.entity.HomeItemsResourceEntity
import com.valrebex.data.storage.entity.converter.toHomeMenuResource
import com.valrebex.data.storage.entity.converter.toHomeMenuResourceEntity
import com.valrebex.domain.model.remoteresources.HomeItemsMenuResource

class HomeItemsMenuStore(private val storage: SingleEntityRepository<HomeItemsResourceEntity>) : HomeItemsMenuRepository {

    override suspend fun save(resource: HomeItemsMenuResource): Result<Unit> =
        storage.save(resource.toHomeMenuResourceEntity())

    override suspend fun get(): Result<HomeItemsMenuResource> =
        when (val entityResult = storage.get()) {
            is Result.Success<HomeItemsResourceEntity> -> Result.Success(entityResult.value.toHomeMenuResource())
            is Result.Failure -> Result.Failure(entityResult.exception)
            is Result.Progress -> Result.Progress(entityResult.progress)
        }
}
