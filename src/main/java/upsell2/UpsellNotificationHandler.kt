/*
 * Reacts to each upsell dialog notification in two steps. First it sends a click analytics event
 * for message types known to NotificationType. Then, for three support-related dialog types, it
 * closes the purchases screen when that screen is in front, and the positive button also starts
 * the support or login handling. Everything it uses, including the analytics sender, the activity
 * provider, the coroutine scope and the interceptor handler, comes from the presenter.
 */
package upsell2

import com.beldarex.analytics.event.notification.ClickedOnNotificationEvent
import com.valrebex.create.framework.presentation.core.EditorPurchasesActivity
import dialog.PositiveDialogEvent
import dialog.DismissNotification
import dialog.NegativeDialogEvent
import dialog.UpsellNotification
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

/**
 * Handles received [UpsellNotification]s
 */
internal class UpsellNotificationHandler(
    private val presenter: UpsellDialogPresenter
) : FlowCollector<UpsellNotification> {

    override suspend fun emit(value: UpsellNotification): Unit = with(presenter) {
        val notification = value
        val type = notification.message
        // Analytics go out only for a non-empty message that maps to a known type. The action is
        // "contact_support" for the positive button and "close" for any other event.
        if (!type.isNullOrEmpty()) {
            val action = if (notification is PositiveDialogEvent) "contact_support" else "close"
            val label = NotificationType.typesByKey[type]

            if (label != null) {
                val event = ClickedOnNotificationEvent(label, upsellOrigin?.analyticsName.orEmpty(), action)
                analyticEventSender.send(event)
            }
        }

        // With no current activity or fragment manager, nothing more happens, but the analytics
        // event above has already been sent.
        val activity = currentActivityProvider.provide() ?: return
        val fragmentManager = activity.supportFragmentManager ?: return

        when (type) {
            "upsell_new_world",
            "upsell_max_tier",
            "upsell_another_device" -> {
                // Every event kind finishes EditorPurchasesActivity when it is the current
                // activity; only the positive event does more than that.
                when (notification) {
                    // The positive button of these dialogs is the contact-support one.
                    is PositiveDialogEvent -> {
                        val currentActivity = currentActivityProvider.provide()
                        if (currentActivity is EditorPurchasesActivity) {
                            currentActivity.finish()
                            // Support opens on the next screen that is not the purchases one; the job
                            // is held in a shared reference so that it can cancel itself then.
                            val contactSupportJob = Ref.ObjectRef<Job?>()
                            contactSupportJob.element = scope.launch {
                                ActivityCollectionAction(presenter, contactSupportJob)()
                            }
                        } else {
                            // When the purchases screen is not in front, the interceptor handler
                            // observes login on this fragment manager instead.
                            upsellInterceptorActionHandler.observeLogin(fragmentManager)
                        }
                    }
                    is DismissNotification -> {
                        val currentActivity = currentActivityProvider.provide()
                        if (currentActivity is EditorPurchasesActivity) {
                            currentActivity.finish()
                        }
                    }
                    is NegativeDialogEvent -> {
                        val currentActivity = currentActivityProvider.provide()
                        if (currentActivity is EditorPurchasesActivity) {
                            currentActivity.finish()
                        }
                    }
                }
            }
        }
    }
}
