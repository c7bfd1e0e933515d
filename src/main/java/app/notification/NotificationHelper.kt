package app.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import app.deeplink.putDestination
import com.valrebex.create.presentation.main.activity.MainHostActivity
import com.valrebex.create.util.deeplink.Destination
import com.vimeocreate.videoeditor.moviemaker.R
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

    /**
     * Registers the general channel that isGeneralChannelEnabled reads and the app's own pushes
     * post to. Creating a channel that exists keeps the user's settings for it.
     */
    fun createGeneralChannel() {
        notificationManager.createNotificationChannel(
            NotificationChannel(
                "GENERAL_NOTIFICATION_CHANNEL_ID",
                context.getString(R.string.notification_channel_general),
                NotificationManager.IMPORTANCE_DEFAULT
            )
        )
    }

    /**
     * Posts a video-ready push on the general channel; tapping it opens the main host marked as
     * launched from a notification (LaunchOriginTracker reads is_notification there), routed to
     * the video's preview by its hash (the destination a preview link gives).
     */
    fun sendMagistoNotification(message: String, hash: String) {
        val intent = Intent(context, MainHostActivity::class.java).apply {
            putExtra("is_notification", true)
            putDestination(Destination.DraftPreviewDestination(hash))
        }
        val id = NotificationIds.nextId.incrementAndGet()
        val notification = NotificationCompat.Builder(context, "GENERAL_NOTIFICATION_CHANNEL_ID")
            .setSmallIcon(android.R.drawable.stat_notify_sync_noanim)
            .setContentText(message)
            .setAutoCancel(true)
            .setContentIntent(
                PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            )
            .build()
        notificationManager.notify(id, notification)
    }
}
