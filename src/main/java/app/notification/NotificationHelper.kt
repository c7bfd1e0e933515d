package app.notification

import android.app.NotificationManager
import android.content.Context
import java.util.concurrent.atomic.AtomicInteger

class NotificationHelper(private val context: Context) {

    object NotificationIds {
        /**
         * Process-wide counter shared by all helpers, so ids from incrementAndGet stay unique
         * while the process lives.
         */
        val nextId = AtomicInteger(0)
    }

    /**
     * The system service is looked up on first use, not when the helper is created.
     */
    private val notificationManagerLazy = lazy {
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    val notificationManager by notificationManagerLazy

    /**
     * True only if the app's notifications are on and the general channel's importance is not
     * NONE.
     */
    fun isGeneralChannelEnabled() =
        with(notificationManager) {
            getNotificationChannel("GENERAL_NOTIFICATION_CHANNEL_ID").importance !=
                NotificationManager.IMPORTANCE_NONE && areNotificationsEnabled()
        }
}
