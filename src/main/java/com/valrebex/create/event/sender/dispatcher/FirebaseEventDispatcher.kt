/*
 * Routes analytics events to the injected Firebase sender, sending the event name with a payload
 * built for this service after logging both.
 */
package com.valrebex.create.event.sender.dispatcher

import com.beldarex.analytics.EventDispatcher
import com.beldarex.analytics.model.Event
import com.beldarex.analytics.model.KnownAnalyticsServices
import com.valrebex.create.event.FirebaseEventSender
import logging.AppLogger

class FirebaseEventDispatcher(private val firebaseEventSender: FirebaseEventSender) : EventDispatcher {
    override val service = KnownAnalyticsServices.FIREBASE

    override fun dispatch(event: Event) {
        // Built per service, so this payload may differ from what other dispatchers send.
        val payload = event.payload(service)

        AppLogger.log("Dispatcher $service, send event ${event.name} $payload")
        firebaseEventSender.sendEvent(event.name, payload)
    }
}
