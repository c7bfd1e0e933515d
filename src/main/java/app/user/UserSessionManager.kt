/*
 * Subscribes on the IO dispatcher to account changes and passes the user's identity to
 * ConsentFlags, then refreshes the user from remote if an access token is stored. Any push token
 * update disposes that subscription.
 */
package app.user

import account.login.BlockingUserAccountDelegate
import app.salesforce.ConsentFlags
import app.lifecycle.LifecycleListener
import preferences.PreferencesManager
import app.user.remote.UserRepository
import com.beldarex.common.eventdelegate.BlockingEventDelegate
import com.valrebex.create.framework.domain.model.RefreshPolicy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UserSessionManager(
    private val userInteractor: UserRepository,
    private val preferencesManager: PreferencesManager,
    private val userAccountDelegate: BlockingUserAccountDelegate
) : LifecycleListener {

    /**
     * This is set on each optOutOfNotifications call and disposed by onPushTokenUpdated.
     */
    private var disposable: BlockingEventDelegate.Disposable? = null

    override fun onPushTokenUpdated(token: String?) {
        disposable?.dispose()
    }

    override suspend fun optOutOfNotifications() {
        withContext(Dispatchers.IO) {
            // The subscription is made before the token check, so it stays active even when no
            // token is stored.
            disposable = userAccountDelegate.subscribe { accountState ->
                val vimeoUser = accountState.vimeoUser
                val magistoUser = accountState.magistoUser
                val magistoId = magistoUser.magistoId
                // Accounts without a magistoId are skipped entirely.
                if (magistoId != null) {
                    if (magistoUser.isGuest) {
                        // Guests are reported with null email and id.
                        ConsentFlags.setUserId(null, null, magistoId)
                    } else {
                        ConsentFlags.setUserId(vimeoUser.email, vimeoUser.id, magistoId)
                    }
                }
            }

            // Without an access token, the remote fetch is skipped.
            if (preferencesManager.getAccessToken() == null) return@withContext

            userInteractor.getUserHolder(RefreshPolicy.REMOTE)
        }
    }
}
