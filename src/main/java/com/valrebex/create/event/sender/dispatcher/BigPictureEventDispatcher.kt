/*
 * Routes analytics events to the injected internal sender, optionally prefixing the event name
 * with a fixed namespace and passing along the event's version and super-properties flag.
 */
package com.valrebex.create.event.sender.dispatcher

import com.beldarex.analytics.EventDispatcher
import com.beldarex.analytics.model.Event
import com.beldarex.analytics.model.KnownAnalyticsServices
import com.valrebex.create.event.sender.InternalBigPictureSender
import logging.AppLogger

class BigPictureEventDispatcher(private val internalBigPictureSender: InternalBigPictureSender) : EventDispatcher {
    override val service: KnownAnalyticsServices = KnownAnalyticsServices.BIG_PICTURE

    override fun dispatch(event: Event) {
        val payload = event.payload(service)
        // The event decides per service whether the prefix applies; otherwise the name passes
        // through unchanged.
        val name = if (event.addNamespace(service)) "vimeo." + event.name else event.name

        AppLogger.log("Dispatcher $service, send event $name $payload")
        internalBigPictureSender.sendEvent(name, payload, event.version, event.addSuperProperties())
    }
}
