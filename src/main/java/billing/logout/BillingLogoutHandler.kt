/*
 * Clears cached SKU details on logout and syncs the purchase service with the account user once
 * the app starts. Both calls run as fire-and-forget coroutines on GlobalScope, so no lifecycle
 * cancels them.
 */
package billing.logout

import account.login.BlockingUserAccountDelegate
import android.content.Context
import app.billing.ProductPurchaseService
import lifecycle.AppCreatedListener
import com.beldarex.common.eventdelegate.BlockingEventDelegate
import com.beldarex.common.logout.LogoutAware
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class BillingLogoutHandler(
    private val billingCacheRepository: ProductPurchaseService,
    private val userAccountDelegate: BlockingUserAccountDelegate
) : LogoutAware, AppCreatedListener {

    private val scope: CoroutineScope = GlobalScope
    private var userSubscription : BlockingEventDelegate.Disposable? = null

    override fun clearOnLogout() {
        scope.launch {
            billingCacheRepository.clearSkuDetails()
        }
    }
    override fun onAppCreated(context: Context) {
        userSubscription = userAccountDelegate.subscribe { data ->
            scope.launch {
                // Unsubscribes inside the coroutine, so events that arrive after it runs no longer
                // trigger a sync. Events delivered before it runs still each launch one.
                userSubscription?.dispose()
                 billingCacheRepository.syncUser(data.magistoUser)
            }
        }
    }

}
