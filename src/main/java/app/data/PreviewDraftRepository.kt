/*
 * Stores a list of PreviewDraftEntity as JSON through ListEntityJsonRepository, under the fixed
 * storage name given here, and offers it as PreviewDraftStorage.
 */
package app.data

import com.beldarex.data.provider.FilesDirProvider
import com.beldarex.data.repository.base.ListEntityJsonRepository
import com.valrebex.create.framework.data.storage.entity.PreviewDraftEntity

class PreviewDraftRepository(filesDirProvider: FilesDirProvider) : ListEntityJsonRepository<PreviewDraftEntity>(
    filesDirProvider,
    "com.valrebex.create.framework.data.storage.PreviewDraftStorage", PreviewDraftEntity::class.java),
    PreviewDraftStorage
