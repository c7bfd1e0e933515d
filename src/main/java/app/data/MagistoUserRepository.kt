/*
 * Stores one MagistoUserEntity as JSON through SingleEntityJsonRepository, under the fixed storage
 * name given here, and offers it as MagistoUserStore.
 */
package app.data

import com.beldarex.data.provider.FilesDirProvider
import com.beldarex.data.repository.base.SingleEntityJsonRepository
import com.valrebex.create.framework.data.storage.entity.MagistoUserEntity

class MagistoUserRepository(filesDirProvider: FilesDirProvider) : SingleEntityJsonRepository<MagistoUserEntity>(
    filesDirProvider,
    "com.valrebex.create.framework.data.storage.MagistoUserStorage", MagistoUserEntity::class.java),
    MagistoUserStore
