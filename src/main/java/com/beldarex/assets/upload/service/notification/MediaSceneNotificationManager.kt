/*
 * Builds the notification shown while media scenes upload. It uses a channel with no sound and no
 * vibration, and shows an indeterminate progress bar. The constructor registers the channel before
 * any `create` call can build against it. `create` adds a tap action that opens the editor only
 * when a storyboard hash is given.
 */
package com.beldarex.assets.upload.service.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.beldarex.presentation.EditorActivity
import com.beldarex.presentation.R
import com.beldarex.presentation.ui.base.view.themeColor

internal class MediaSceneNotificationManager(private val context: Context) {

    private val manager = NotificationManagerCompat.from(context)

    val id = 1

    /**
     * The channel must exist before a notification is built for it. Re-creating an existing
     * channel does not reset settings the user has changed.
     */
    init {
        initChannel()
    }

    private fun applyContentIntent(
        builder: NotificationCompat.Builder,
        storyboardHash: String?,
        canConvertToStoryboard: Boolean
    ): NotificationCompat.Builder {
        // With a null hash the notification gets no tap action at all.
        if (storyboardHash != null) {
            val intent = EditorActivity.newIntent(context, storyboardHash, canConvertToStoryboard)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // Request code 0 with FLAG_UPDATE_CURRENT means every notification shares one
            // PendingIntent. The newest hash's extras replace the older ones. FLAG_IMMUTABLE stops
            // other apps from changing the intent.
            val contentIntent = PendingIntent.getActivity(
                context,
                0,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            builder.setContentIntent(contentIntent)
        }
        return builder
    }

    private fun initChannel() {
        val channel = NotificationChannel(
            TAG,
            context.getString(R.string.core_media_scene_service_channel),
            NotificationManager.IMPORTANCE_DEFAULT
        )
        // Android fixes sound and vibration once the channel exists, so these calls only take
        // effect on first creation.
        channel.setSound(null, null)
        channel.enableVibration(false)
        manager.createNotificationChannel(channel)
    }

    fun create(storyboardHash: String?): Notification {
        val builder = NotificationCompat.Builder(context, TAG)
        builder.setSmallIcon(R.drawable.ic_media_scene_upload)
        builder.setContentTitle(context.getString(R.string.core_media_scene_service_title))
        builder.setColor(context.themeColor(R.attr.colorAccent))
        // With indeterminate set to true, the 0-of-100 values are ignored and the bar animates
        // continuously.
        builder.setProgress(PROGRESS_MAX, 0, true)
        // Always passes false for canConvertToStoryboard.
        return applyContentIntent(builder, storyboardHash, false).build()
    }

    companion object {
        private const val PROGRESS_MAX = 100
        // Also used as the notification channel id
        private const val TAG = "MediaSceneNotificationManager"
    }
}
