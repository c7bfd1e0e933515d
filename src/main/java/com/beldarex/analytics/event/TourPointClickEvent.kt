/*
 * Captures a click on a tour point as a version-4 analytics event whose only listed service is
 * BIG_PICTURE. Constructor values pass straight into the payload, keyed by snake_case names, with
 * the message stored under tourpoint_text.
 */
package com.beldarex.analytics.event

import com.beldarex.analytics.model.AnalyticsService
import com.beldarex.analytics.model.Event
import com.beldarex.analytics.model.KnownAnalyticsServices

class TourPointClickEvent(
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

    override val name: String = CoreEventName.CLICK_TOUR_POINT.eventName

    override val version: Int = 4

    override fun addNamespace(service: AnalyticsService): Boolean = true

    override fun payload(service: AnalyticsService): Map<String, Any?> {
        // third_party_integration and text_identifier are always null. Title and video type stay
        // null unless given. The map does not depend on the service argument.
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
