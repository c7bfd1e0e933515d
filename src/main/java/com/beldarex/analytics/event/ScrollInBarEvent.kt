/*
 * Describes one scroll-in-bar analytics event whose only listed service is BIG_PICTURE, and turns
 * its constructor values into a key-value payload. The two enums are stored by their value
 * strings, and the optional clip id stays null in the map unless one is given.
 */
package com.beldarex.analytics.event

import com.beldarex.analytics.model.AnalyticsService
import com.beldarex.analytics.model.Event
import com.beldarex.analytics.model.KnownAnalyticsServices

class ScrollInBarEvent(
    private val vsid: String,
    private val location: String,
    private val barType: BarType,
    private val isEndBarReached: Boolean,
    private val isDarkMode: Boolean = false,
    private val scrollInBarCategory: ScrollInBarCategory,
    private val vimeoClipId: String? = null
) : Event {

    override val services: List<KnownAnalyticsServices> = listOf(KnownAnalyticsServices.BIG_PICTURE)

    override val name: String = CoreEventName.SCROLL_IN_BAR.eventName

    override val version: Int = 2

    override fun addNamespace(service: AnalyticsService): Boolean = true

    override fun payload(service: AnalyticsService): Map<String, Any?> {
        // The same map comes back whatever service is passed in, and Boolean flags stay Booleans
        // rather than becoming text.
        return mapOf(
            "vsid" to vsid,
            "location" to location,
            "bar_name" to barType.value,
            "bar_category" to scrollInBarCategory.value,
            "clip_id" to vimeoClipId,
            "is_dark_mode" to isDarkMode,
            "reached_end_of_bar" to isEndBarReached
        )
    }
}
