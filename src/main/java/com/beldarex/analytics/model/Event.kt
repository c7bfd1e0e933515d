/*
 * Contract every analytics event implements; namespacing defaults off and super properties default
 * on.
 */
package com.beldarex.analytics.model

interface Event {
    val services: List<AnalyticsService>
    val name: String
    val version: Int
    fun payload(service: AnalyticsService): Map<String, Any?>
    fun addNamespace(service: AnalyticsService): Boolean = false
    fun addSuperProperties(): Boolean = true
}
