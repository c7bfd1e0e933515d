/*
 * Forwards user identity and the marketing push opt-in to the Marketing Cloud SDK, and skips both
 * when the SDK is not ready. It also holds Koin-injected storage and a suppression flag that the
 * in-app message listener reads.
 */
package app.salesforce

import appusage.AppLaunchLogger
import com.salesforce.marketingcloud.MarketingCloudSdk
import app.integrations.OptInListener
import logging.AppLogger
import app.marketing.ContactKeySyncTask
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

object ConsentFlags: KoinComponent {
    val config: AppLaunchLogger by inject()
    val storage: DelayedInAppMessagesStorage by inject()
    var inAppSuppressed = false


    fun setUserId(email: String?, vimeoId: String?, magistoUserId: String) {
        AppLogger.holder.log("SalesForce - setUserId: email = [$email], vimeoId = [$vimeoId], magistoUserId = [$magistoUserId]")

        // Nothing is queued when the SDK is not ready: the identity is logged and then dropped.
        val isSFReady = MarketingCloudSdk.isReady()
        AppLogger.holder.log("SalesForce - isReady = $isSFReady")
        if (isSFReady) {
            MarketingCloudSdk.requestSdk(
                ContactKeySyncTask(
                    magistoUserId,
                    email,
                    vimeoId
                )
            )
        }
    }

    fun setMarketingPushOptIn(enabled: Boolean) {
        val isSFReady = MarketingCloudSdk.isReady()
        // Capitalizing gives "True" or "False". For example, true is sent as "True" under the
        // marketing_push_optin key.
        val strEnabled = enabled.toString().capitalize()

        AppLogger.holder.log("SalesForce - set optin for marketing_push_optin, enabled = $strEnabled")

        if (isSFReady) {
            MarketingCloudSdk.requestSdk(OptInListener(key = "marketing_push_optin", value = strEnabled))
        }
    }
}
