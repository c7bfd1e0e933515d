package app.lifecycle

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

/**
 * Follows the app's push notifications: hears of new push tokens and turns the notification
 * opt-in off when the user has disabled notifications in the system.
 */
interface LifecycleListener {

    fun onPushTokenUpdated(token: String?)

    suspend fun optOutOfNotifications()

    /** Runs the opt-out check for an activity that starts the app, while that activity lives. */
    fun register(activity: FragmentActivity) {
        activity.lifecycleScope.launch { optOutOfNotifications() }
    }
}
