package app.clients

import com.beldarex.domain.interactions.NotificationIdProvider
import com.beldarex.domain.interactions.NotificationType

/**
 * Resolve notification type to its channel
 */
class NotificationChannelIdResolver : NotificationIdProvider {

    /**
     * Get channel Id based on type
     */
    override fun getNotificationChannelId(notificationType: NotificationType): String {
        // The enum constant name is the channel id, so renaming a constant changes the channel it
        // posts to.
        return notificationType.name
    }
}
