/*
 * Maps each NotificationType to the notification channel ID string used for it.
 */
package com.beldarex.domain.interactions

interface NotificationIdProvider {

    fun getNotificationChannelId(notificationType: NotificationType): String
}
