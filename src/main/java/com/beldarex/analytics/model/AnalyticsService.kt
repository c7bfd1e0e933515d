/*
 * Names an analytics destination by a serviceName string.
 */
package com.beldarex.analytics.model

interface AnalyticsService {
    val serviceName: String
}
