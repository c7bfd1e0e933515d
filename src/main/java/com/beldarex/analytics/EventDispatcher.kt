/*
 * Contract for a sink that delivers events to one analytics service.
 */
package com.beldarex.analytics

import com.beldarex.analytics.model.AnalyticsService
import com.beldarex.analytics.model.Event

interface EventDispatcher {
    val service: AnalyticsService

    fun dispatch(event: Event)
}
