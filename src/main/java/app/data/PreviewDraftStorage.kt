package app.data

import com.beldarex.domain.repository.base.ListEntityRepository
import com.valrebex.create.framework.data.storage.entity.PreviewDraftEntity

/**
 * The drafts kept on the device while they upload and process, as a JSON list of entities.
 */
interface PreviewDraftStorage : ListEntityRepository<PreviewDraftEntity>
