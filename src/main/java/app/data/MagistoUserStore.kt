package app.data

import com.beldarex.domain.repository.base.SingleEntityRepository
import com.valrebex.create.framework.data.storage.entity.MagistoUserEntity

/**
 * The stored user record, as one JSON entity.
 */
interface MagistoUserStore : SingleEntityRepository<MagistoUserEntity>
