package app.marketing

import com.salesforce.marketingcloud.MarketingCloudSdk
import logging.AppLogger

/**
 * Holder shared by two callbacks; what the three values are depends on the callback that runs.
 */
class ContactKeySyncTask(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
) : MarketingCloudSdk.WhenReadyListener {

    // The other callback R8 had merged into this class (Firebase Remote Config's activate
    // continuation, over Firebase's own classes) stays out with that library, which can't be had here.

    /**
     * Updates the contact key and user attributes in Marketing Cloud.
     */
    override fun ready(marketingCloudSdk: MarketingCloudSdk) {
        val appUserId = first as String
        val contactKey = second as String?
        val userId = third as String?
        val registrationManager = marketingCloudSdk.registrationManager
        val editor = registrationManager.edit()
        // A non-empty contactKey wins, then "vimeo_" plus userId, then "magisto_" plus appUserId.
        // For example, contactKey "" and userId "42" give "vimeo_42".
        val newContactKey = when {
            !contactKey.isNullOrEmpty() -> contactKey
            userId != null -> "vimeo_$userId"
            else -> "magisto_$appUserId"
        }
        // Skips setContactKey when the key is unchanged. The attributes below are still written.
        if (newContactKey != registrationManager.contactKey) {
            AppLogger.d("SalesForce - setting new contact key = [$newContactKey]")
            editor.setContactKey(newContactKey)
        } else {
            AppLogger.d("SalesForce - not updating contact key as it hasn't changed")
        }

        // user_id is set only for a non-empty userId. magisto_user_id and commit run on every
        // call.
        if (userId != null && userId.isNotEmpty()) {
            editor.setAttribute("user_id", userId)
        }
        editor.setAttribute("magisto_user_id", appUserId)
            .commit()
    }

}
