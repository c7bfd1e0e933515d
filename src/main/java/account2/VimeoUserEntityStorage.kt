package account2

import com.beldarex.domain.repository.base.SingleEntityRepository
import com.valrebex.data.storage.entity.VimeoUserEntity

/**
 * The signed-in Vimeo user as it is kept on the device: one VimeoUserEntity.
 */
interface VimeoUserEntityStorage : SingleEntityRepository<VimeoUserEntity>
