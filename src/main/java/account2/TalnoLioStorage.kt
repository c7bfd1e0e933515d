package account2

import com.beldarex.data.provider.FilesDirProvider
import com.beldarex.data.repository.base.SingleEntityJsonRepository
import com.valrebex.data.storage.entity.TalnoLioQuestionResourceEntity

/**
 * Keeps the rate-video question that the server sent as one JSON entity in the files directory.
 */
class TalnoLioStorage(filesDirProvider: FilesDirProvider) : SingleEntityJsonRepository<TalnoLioQuestionResourceEntity>(
    filesDirProvider, "com.valrebex.data.storage.TalnoLioQuestionStorage", TalnoLioQuestionResourceEntity::class.java
)
