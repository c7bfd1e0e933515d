package app.data

import account2.VimeoUserEntityStorage
import com.beldarex.data.provider.FilesDirProvider
import com.beldarex.data.repository.base.SingleEntityJsonRepository
import com.valrebex.data.storage.entity.VimeoUserEntity

/**
 * One VimeoUserEntity is kept in a JSON file identified by the given storage name, as
 * MagistoUserRepository keeps the editor backend's user.
 */
class VimeoUserJsonStore(filesDirProvider: FilesDirProvider) : SingleEntityJsonRepository<VimeoUserEntity>(
    filesDirProvider,
    "com.valrebex.data.storage.VimeoUserStorage", VimeoUserEntity::class.java),
    VimeoUserEntityStorage
