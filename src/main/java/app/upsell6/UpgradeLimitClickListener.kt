/*
 * Sends an analytics event when the upgrade limit dialog is clicked. The event reports the video
 * limit notification with a cancel action from the main app screen. It goes out through the event
 * sender that the dialog holds.
 */
package app.upsell6

import android.content.DialogInterface
import com.beldarex.analytics.EventSender
import com.beldarex.analytics.event.notification.ClickedOnNotificationEvent
import com.valrebex.create.framework.presentation.analytics.FrameworkAnalyticsOrigin
import com.valrebex.create.framework.presentation.analytics.FrameworkEventCta
import com.valrebex.create.framework.presentation.analytics.FrameworkEventNotificationName
import com.valrebex.create.framework.presentation.error.UpgradeLimitDialog

/**
 * Reports a cancel click on the video limit notification
 */
internal class UpgradeLimitClickListener(private val dialog: UpgradeLimitDialog) : DialogInterface.OnClickListener {
    /**
     * The which argument is not read, so any button wired to this listener sends the same cancel
     * event.
     */
    override fun onClick(dialogInterface: DialogInterface, which: Int) {
        FrameworkEventNotificationName.NOTIFICATION_NAME_VIDEO_LIMIT
                .let {
                    val eventCTA = FrameworkEventCta.CANCEL
                    val analyticsOrigin = FrameworkAnalyticsOrigin.MainAppScreen.analyticsName
                    // The sender is read from the dialog at click time, not when the listener is
                    // built.
                    val eventSender: EventSender = dialog.eventSender
                    eventSender.send(ClickedOnNotificationEvent(it, analyticsOrigin, eventCTA.value))
                }
    }
}
