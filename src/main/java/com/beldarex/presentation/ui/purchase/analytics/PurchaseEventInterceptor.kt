/*
 * Turns each successful client transaction status event into a set of buy-or-try analytics events,
 * sent through the same event sender that delivered it. Answered question ids from the provider
 * add one intent-answer event per id. An empty plan is reported as an error and replaced, so the
 * derived events never carry an empty plan.
 */
package com.beldarex.presentation.ui.purchase.analytics

import com.beldarex.analytics.EventInterceptor
import com.beldarex.analytics.EventSender
import com.beldarex.analytics.model.Event
import com.beldarex.domain.analytics.error.ErrorEventTracker
import com.beldarex.domain.analytics.error.FirebaseTrackerException
import com.beldarex.presentation.ui.purchase.analytics.event.BuyOrTryAnySubEvent
import com.beldarex.presentation.ui.purchase.analytics.event.BuyOrTryEvent
import com.beldarex.presentation.ui.purchase.analytics.event.BuyOrTryIntentAnswerEvent
import com.beldarex.presentation.ui.purchase.analytics.event.BuyOrTryWithDurationEvent
import com.beldarex.presentation.ui.purchase.analytics.event.ClientTransactionStatusEvent

class PurchaseEventInterceptor(
    private val analyticsIntentAnswerProvider: AnalyticsIntentAnswerProvider,
    private val errorEventTracker: ErrorEventTracker
) : EventInterceptor {

    /**
     * The result is false for every event, including handled ones.
     */
    override fun interceptEvent(eventSender: EventSender, event: Event): Boolean {
        when (event) {
            is ClientTransactionStatusEvent -> {
                handleClientTransactionStatusEvent(eventSender, event)
            }

            else -> {
                // do nothing.
            }
        }

        return false
    }

    private fun handleClientTransactionStatusEvent(eventSender: EventSender, event: ClientTransactionStatusEvent) {
        // A status of null or anything other than exactly "success" sends nothing.
        if (!event.isTransactionStatusSuccess()) return
        var plan = event.plan
        // For example, plan "" is reported through the error tracker and the derived events then
        // use "empty".
        if (plan.isEmpty()) {
            val throwable = FirebaseTrackerException("Plan is empty. $event")
            errorEventTracker.sendEvent(throwable)
            plan = "empty"
        }

        /**
         * BUY OR TRY
         */
        analyticsIntentAnswerProvider.getAnsweredQuestionIds()?.forEach { intentId ->
            eventSender.send(
                BuyOrTryIntentAnswerEvent(
                    plan = plan,
                    isTrial = event.isTrial,
                    intentId = intentId
                )
            )
        }
        // The send order is intent-answer events, then any-sub, then buy-or-try, then the duration
        // event.
        eventSender.send(BuyOrTryAnySubEvent())
        eventSender.send(BuyOrTryEvent(event.isTrial, plan))
        // The duration event is sent only when the transaction carries a duration.
        event.duration?.let { duration ->
            eventSender.send(BuyOrTryWithDurationEvent(plan, event.isTrial, duration))
        }
    }
}
