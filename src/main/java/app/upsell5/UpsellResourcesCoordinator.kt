/*
 * Holds the repository and the auth-response subscription; subscribeAuthBus registers an
 * AuthResponseHandler bound to this coordinator, and unsubscribeAuthBus disposes that
 * subscription.
 */
package app.upsell5

import account.login.BlockingAuthResponseEventDelegate
import com.beldarex.common.eventdelegate.BlockingEventDelegate
import app.billing.UpsellResourcesRepository

class UpsellResourcesCoordinator(
    private val authResponseEventDelegate: BlockingAuthResponseEventDelegate,
    val upsellResourcesRepository: UpsellResourcesRepository
) {
    var disposable: BlockingEventDelegate.Disposable? = null

    /** Saves the upsell resources of each auth response posted while subscribed. */
    fun subscribeAuthBus() {
        disposable = authResponseEventDelegate.subscribe(AuthResponseHandler(this))
    }

    fun unsubscribeAuthBus() {
        // Clearing the field afterwards makes a repeated unsubscribe a no-op.
        disposable?.dispose()
        disposable = null
    }
}
