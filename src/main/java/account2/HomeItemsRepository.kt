/*
 * Repository for one HomeItemsResourceEntity, built entirely on the SingleEntityJsonRepository
 * base, which receives the files directory provider, a fixed name string and the entity class.
 */
package account2

import com.beldarex.data.provider.FilesDirProvider
import com.beldarex.data.repository.base.SingleEntityJsonRepository
import com.valrebex.data.storage.entity.HomeItemsResourceEntity

class HomeItemsRepository(filesDirProvider: FilesDirProvider) : SingleEntityJsonRepository<HomeItemsResourceEntity>(filesDirProvider, "com.valrebex.data.repo.HomeItemsRepository", HomeItemsResourceEntity::class.java)
