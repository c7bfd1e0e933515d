/*
 * Routes analytics events to the AppsFlyer sender, building each payload for this dispatcher's
 * service and logging it before sending.
 */
package com.valrebex.create.event.sender.dispatcher

import com.beldarex.analytics.EventDispatcher
import com.beldarex.analytics.model.Event
import com.beldarex.analytics.model.KnownAnalyticsServices
import com.valrebex.create.event.AppsFlyerEventSender
import logging.AppLogger

class AppsFlyerEventDispatcher : EventDispatcher {
    override val service: KnownAnalyticsServices = KnownAnalyticsServices.APPSFLYER

    override fun dispatch(event: Event) {
        // The payload is built per service, so this dispatcher may send different data than others
        // for the same event.
        val payload = event.payload(service)

        AppLogger.log("Dispatcher $service, send event ${event.name} $payload")
        AppsFlyerEventSender.sendEvent(event.name, payload, false)
    }
}
