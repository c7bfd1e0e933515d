package upsell2

import com.beldarex.analytics.event.notification.ClickedOnNotificationEvent
import com.valrebex.create.framework.presentation.core.EditorPurchasesActivity
import dialog.ContactSupportNotification
import dialog.DismissNotification
import dialog.ErrorNotification
import dialog.UpsellNotification
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * Handles received [UpsellNotification]s
 */
internal class UpsellNotificationHandler(
    private val presenter: UpsellDialogPresenter
) : FlowCollector<UpsellNotification> {

    /**
     * Every notification with a non-empty type is first reported to analytics, and only after that
     * is navigation handled.
     */
    override suspend fun emit(value: UpsellNotification): Unit = with(presenter) {
        val notification = value
        val type = notification.type
        if (!type.isNullOrEmpty()) {
            // Every notification apart from contact support is reported as a close.
            val action = if (notification is ContactSupportNotification) "contact_support" else "close"
            val label = NotificationType.typesByKey[type]

            // Types missing from the analytics key map are not reported but can still drive
            // navigation below.
            if (label != null) {
                val event = ClickedOnNotificationEvent(label, upsellOrigin?.analyticsName.orEmpty(), action)
                eventSender.send(event)
            }
        }

        // Without a current activity or fragment manager the notification ends here, after
        // analytics.
        val activity = currentActivityProvider.provide() ?: return
        val fragmentManager = activity.supportFragmentManager ?: return

        // Only these three types close the purchase screen or open support; other types are just
        // reported.
        when (type) {
            "upsell_new_world",
            "upsell_max_tier",
            "upsell_another_device" -> {
                when (notification) {
                    is ContactSupportNotification -> {
                        val currentActivity = currentActivityProvider.provide()
                        if (currentActivity is EditorPurchasesActivity) {
                            currentActivity.finish()
                            // The job is declared first so the error callback, which runs inside
                            // it, can cancel the same job.
                            var contactSupportJob: Job? = null
                            contactSupportJob = scope.launch {
                                val errorCallback: () -> Unit = { contactSupportJob?.cancel() }
                                val userData = supportInteractor.getDefaultContactSupportData(errorCallback)
                                supportInteractor.startContactSupport(
                                    userData = userData,
                                    legalLabel = ContactSupportDialogLegalLabelAnotherDevice,
                                    activity = currentActivityProvider.provide() ?: return@launch
                                )
                            }
                        } else {
                            // Outside the purchases screen, support is shown as a dialog on the
                            // current fragment manager.
                            contactSupportUpsellDialogHandler.handle(fragmentManager)
                        }
                    }
                    is DismissNotification -> {
                        val currentActivity = currentActivityProvider.provide()
                        if (currentActivity is EditorPurchasesActivity) {
                            currentActivity.finish()
                        }
                    }
                    is ErrorNotification -> {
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
