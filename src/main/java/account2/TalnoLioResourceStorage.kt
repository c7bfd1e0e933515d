package account2

import com.beldarex.data.provider.FilesDirProvider
import com.beldarex.data.repository.base.SingleEntityJsonRepository
import com.valrebex.data.storage.entity.TalnoLioResourceEntity

/**
 * Keeps the rate-video resource (layout and grades) that the server sent as one JSON entity in the
 * files directory.
 */
class TalnoLioResourceStorage(filesDirProvider: FilesDirProvider) : SingleEntityJsonRepository<TalnoLioResourceEntity>(
    filesDirProvider, "com.valrebex.data.storage.TalnoLioStorage", TalnoLioResourceEntity::class.java
)
