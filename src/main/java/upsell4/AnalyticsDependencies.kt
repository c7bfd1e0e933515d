/*
 * Lists the definitions for event dispatchers, and the list may hold any number of them, including
 * none.
 */
package upsell4

import com.beldarex.analytics.EventDispatcher

data class AnalyticsDependencies(
    val eventDispatchers: List<DependencyDefinition<EventDispatcher>>
)
