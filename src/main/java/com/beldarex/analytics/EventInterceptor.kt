package com.beldarex.analytics

import com.beldarex.analytics.model.Event

/**
 * Every interceptor is asked about each event before any dispatch.
 */
internal interface EventInterceptor {
    /**
     * @return whether [event] should be intercepted and not sent
     */
    fun interceptEvent(caller: EventSender, event: Event): Boolean
}
