package appstate

import app.user.remote.MagistoUserRepository
import app.user.remote.VimeoUserRepository
import com.beldarex.common.logout.LogoutAware
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

/**
 * Forgets the signed-in user's stored accounts at logout, before the app starts again on the splash, so that
 * the splash finds no user.
 */
class UserDataCleaner(
    private val vimeoUserRepository: VimeoUserRepository,
    private val magistoUserRepository: MagistoUserRepository
) : LogoutAware {

    override fun clearOnLogout() = runBlocking(Dispatchers.IO) {
        vimeoUserRepository.delete()
        magistoUserRepository.delete()
        Unit
    }
}
