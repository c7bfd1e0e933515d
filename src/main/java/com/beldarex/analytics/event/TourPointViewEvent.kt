/*
 * Captures a tour point being shown as a version-3 analytics event that lists only BIG_PICTURE as
 * its service. Its fields and payload keys match the click event exactly, so only the event name
 * and version tell the two apart.
 */
package com.beldarex.analytics.event

import com.beldarex.analytics.model.AnalyticsService
import com.beldarex.analytics.model.Event
import com.beldarex.analytics.model.KnownAnalyticsServices

class TourPointViewEvent(
    private val vsid: String,
    private val location: String,
    private val tourPointLocation: String,
    private val videoType: String? = null,
    private val flow: String,
    private val title: String? = null,
    private val message: String?,
    private val buttonText: String,
    private val pointNumber: Int,
    private val hasGif: Boolean = false
) : Event {

    override val services: List<KnownAnalyticsServices> = listOf(KnownAnalyticsServices.BIG_PICTURE)

    override val name: String = CoreEventName.VIEW_TOUR_POINT.eventName

    override val version: Int = 3

    override fun addNamespace(service: AnalyticsService): Boolean = true

    override fun payload(service: AnalyticsService): Map<String, Any?> {
        // Keys third_party_integration and text_identifier are always null, and title and video
        // type default to null. pointNumber and hasGif keep their Int and Boolean types in the
        // map.
        return mapOf(
            "vsid" to vsid,
            "location" to location,
            "third_party_integration" to null,
            "flow" to flow,
            "point_number" to pointNumber,
            "title" to title,
            "tourpoint_text" to message,
            "button_text" to buttonText,
            "tourpoint_location" to tourPointLocation,
            "has_gif" to hasGif,
            "video_type" to videoType,
            "text_identifier" to null
        )
    }
}
