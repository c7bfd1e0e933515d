/*
 * An analytics event recording a scroll inside a screen: the location and flow where it happened,
 * and whether the scroll reached the end. It goes only to the BIG_PICTURE service under the
 * SCROLL_IN_SCREEN event name. Its payload turns the fields into their analyticName strings, and
 * equality and hashing compare all three constructor fields.
 */
package com.beldarex.presentation.ui.stage.viewmodel.global

import com.beldarex.analytics.event.CoreEventName
import com.beldarex.analytics.model.AnalyticsService
import com.beldarex.analytics.model.Event
import com.beldarex.analytics.model.KnownAnalyticsServices

class ScrollInScreenEvent(
    private val location: CaptureEventsLocation,
    private val flow: CaptureEventsFlow,
    private val isEndOfScroll: Boolean
) : Event {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ScrollInScreenEvent) return false
        if (location != other.location) return false
        if (flow != other.flow) return false
        if (isEndOfScroll != other.isEndOfScroll) return false
        return true
    }

    override fun hashCode(): Int {
        var result = location.hashCode()
        result = 31 * result + flow.hashCode()
        // The Boolean adds 1 or 0 after the multiply by 31, so two events that differ only in
        // isEndOfScroll have hashes exactly 1 apart.
        result = 31 * result + (if (isEndOfScroll) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "ScrollInScreenEvent(location=$location, flow=$flow, isEndOfScroll=$isEndOfScroll)"
    }

    override val services: List<KnownAnalyticsServices> = listOf(KnownAnalyticsServices.BIG_PICTURE)

    /**
     * screen_name is always the zalvalix modal whatever location holds; vsid is always sent as
     * null.
     */
    override fun payload(service: AnalyticsService): Map<String, Any?> = mapOf(
        "screen_name" to CaptureEventsLocation.ZALVALIX_MODAL.analyticName,
        "location" to location.analyticName,
        "flow" to flow.analyticName,
        "vsid" to null,
        "reached_end_of_screen" to isEndOfScroll
    )

    override val version = 1
    override val name: String = CoreEventName.SCROLL_IN_SCREEN.eventName
    /**
     * Namespacing is requested for every service.
     */
    override fun addNamespace(service: AnalyticsService): Boolean = true
}
