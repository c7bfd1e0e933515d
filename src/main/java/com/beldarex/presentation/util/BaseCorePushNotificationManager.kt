/*
 * Builds and posts an indeterminate upload-progress notification, plus an automation-movie copy,
 * through the system NotificationManager. Each build first registers its channel, so the channel
 * exists before anything is posted. The channel id comes from NotificationIdProvider for the
 * uploading-status type, and the localized upload title serves as both channel name and content
 * title. Upload and automation notifications use fixed ids 101 and 104. A show call replaces
 * whatever is already posted under its id, and the matching cancel removes it.
 */
package com.beldarex.presentation.util

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context

import androidx.core.app.NotificationCompat

import com.beldarex.domain.interactions.NotificationIdProvider
import com.beldarex.domain.interactions.NotificationType
import com.beldarex.presentation.R
import com.beldarex.presentation.ui.base.view.themeColor

@Suppress("LongParameterList")
open class BaseCorePushNotificationManager constructor(
    private val context: Context,
    private val notificationIdProvider: NotificationIdProvider,
    private val resourcesProvider: ResourcesProvider
) {

    /**
     * Resolved on first access and reused afterwards, so the system service is looked up once per
     * instance.
     */
    val notificationManager: NotificationManager by lazy {
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    /**
     * Creating a channel whose id already exists only updates its name, so calling this on every
     * build does no harm.
     */
    private fun createNotificationChannel(channelId: String, channelName: String) {
        val notificationChannel =
            NotificationChannel(
                channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT
            )
        notificationManager.createNotificationChannel(notificationChannel)
    }

    fun buildUploadStatusNotification(): Notification {
        val channelId = notificationIdProvider.getNotificationChannelId(NotificationType.UPLOADING_STATUS)
        val channelName = context.resources.getString(R.string.core_upload_notification_title)
        createNotificationChannel(channelId, channelName)
        return NotificationCompat.Builder(context, channelId).apply {
            setContentTitle(channelName)
            setSmallIcon(resourcesProvider.uploadStatusNotificationIcon)
            setColor(context.themeColor(R.attr.colorPrimary))
            // A max and progress of zero with indeterminate set to true show a looping bar instead
            // of a percentage.
            setProgress(0, 0, true)
        }.build()
    }

    fun cancelUploadNotification() {
        // Uses the same id 101 as showUploadNotification, so this removes whatever that call last
        // posted.
        notificationManager.cancel(101)
    }

    fun showUploadNotification(notification: Notification) {
        notificationManager.notify(101, notification)
    }

    /**
     * The automation movie's upload notification, built as the upload status one; 104 is the id the
     * service runs in the foreground with.
     */
    fun buildAutomationMovieNotification(): Notification = buildUploadStatusNotification()

    /**
     * Builds a fresh notification on each call and posts it under 104, apart from the plain upload
     * id 101, so both can be shown at once.
     */
    fun showAutomationMovieNotification() {
        notificationManager.notify(104, buildAutomationMovieNotification())
    }

    fun cancelAutomationMovieNotification() {
        notificationManager.cancel(104)
    }
}
