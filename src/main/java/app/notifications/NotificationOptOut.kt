package app.notifications

import app.consent.ConsentFlags
import app.lifecycle.LifecycleListener
import app.notification.NotificationHelper
import preferences.PreferencesManager

class NotificationOptOut(
    private val preferencesManager: PreferencesManager,
    private val notificationManager: NotificationHelper
) : LifecycleListener {

    /**
     * Token updates are ignored by this listener.
     */
    override fun onPushTokenUpdated(token: String?) {
    }

    /**
     * Clears the stored notification flag, the marketing opt-in and the consent flag only when the
     * general channel is disabled; otherwise nothing is changed.
     */
    override suspend fun optOutOfNotifications() {
        if (!notificationManager.isGeneralChannelEnabled()) {
            // Uses commit so the flag is written synchronously before the next two steps run.
            preferencesManager.sharedPreferences.edit().putBoolean("NOTIFICATIONS_ENABLED", false).commit()
            preferencesManager.saveBoolean("MARKETING_OPTIN_KEY", false)
            ConsentFlags.setConsent(false)
        }
    }
}
