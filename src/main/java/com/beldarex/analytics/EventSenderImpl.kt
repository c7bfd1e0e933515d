/*
 * Sends events asynchronously: each send launches a coroutine that asks every interceptor whether
 * to drop the event. Otherwise, for each service the event lists, it hands the event to the
 * dispatcher whose service name matches, logging each outcome.
 */
package com.beldarex.analytics

import com.beldarex.analytics.model.Event
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import logging.AppLogger

internal class EventSenderImpl(
    private val coroutineScope: CoroutineScope,
    private val eventDispatchers: List<EventDispatcher>,
    private val interceptors: List<EventInterceptor>
) : EventSender {

    override fun send(event: Event) {
        coroutineScope.launch {
            // map calls every interceptor before any checks the results, so none is skipped even
            // after one returns true.
            val shouldBeIntercepted = interceptors.map { it.interceptEvent(this@EventSenderImpl, event) }.any { it }

            if (shouldBeIntercepted) {
                log("Event was ${event.name} intercepted and won't be sent")
                return@launch
            }

            event.services.forEach { service ->
                val dispatcher = eventDispatchers.firstOrNull { it.service.serviceName == service.serviceName }
                if (dispatcher != null) {
                    dispatcher.dispatch(event)
                    log("${dispatcher.service}, send event:[${event}]")
                } else {
                    log("Analytics service $service expected but not found for event $event)")
                }
            }
        }
    }

    companion object {
        private const val TAG = "EventSender"
    }

    private fun log(msg: String) {
        AppLogger.instance.log("[$TAG] - $msg")
    }
}
