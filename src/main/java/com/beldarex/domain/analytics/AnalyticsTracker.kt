/*
 * Sends a named analytics event with optional properties, versioned V_1 unless given.
 */
package com.beldarex.domain.analytics

interface AnalyticsTracker {
    fun sendEvent(
        eventName: String,
        properties: Map<String, Any?>? = null,
        eventVersion: AnalyticsEventVersions = AnalyticsEventVersions.V_1
    )
}
