package permission

import com.beldarex.common.eventdelegate.FlowEventDelegate
import com.valrebex.create.framework.domain.model.user.MagistoUser
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import logging.AppLogger
import app.user.remote.MagistoUserRepository

/**
 * This [PermissionRecheckTriggerDelegate] observes the current user
 * and posts [PermissionRecheckEvent]s on the changes which imply the need of permission rechecking.
 */
class PermissionRecheckTriggerDelegate(maagistoUserRepository: MagistoUserRepository) : FlowEventDelegate<PermissionRecheckEvent>(), PermissionRecheckListener {


    /**
     * current user, to compare if something changed
     */
    private var currentUser: MagistoUser? = null

    init {
        // Collected in GlobalScope, so observation lasts for the process lifetime and is never
        // cancelled by this delegate.
        maagistoUserRepository.observe().onEach { account ->
            currentUser?.let { current ->
                val switchedToGuest = current.isGuest
                // Only a guest becoming a non-guest counts as a login; a signed-in user switching
                // to a guest is not posted as login.
                val loginToSignedInAccount = switchedToGuest && !account.isGuest
                when {
                    loginToSignedInAccount -> post(PermissionRecheckEvent.LOGIN)
                    // A change in package weight means a plan change; a null previous package
                    // always differs from the new weight.
                    current.activePackage?.weight != account.activePackage.weight -> post(PermissionRecheckEvent.UPDATE_PLAN)
                    else -> AppLogger.d("PermissionRecheckTriggerDelegate: unhandled case: account = $account")
                }
            } ?: run {
                // no previous user, treat as login
                post(PermissionRecheckEvent.LOGIN)
            }
            // Saved after the comparison so the next emission is compared against this account,
            // not the one before it.
            currentUser = account
        }.launchIn(GlobalScope)
    }

}
