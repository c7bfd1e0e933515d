/*
 * Entry point through which callers hand an event off for delivery.
 */
package com.beldarex.analytics

import com.beldarex.analytics.model.Event

interface EventSender {
    fun send(event: Event)
}
