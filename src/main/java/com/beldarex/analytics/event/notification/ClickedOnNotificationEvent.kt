/*
 * Describes a click on a notification as an analytics Event sent to two services. The constructor
 * takes the notification name, location and cta as required values plus optional context fields,
 * and payload flattens them into a snake_case map whose keys are the same for every service.
 */
package com.beldarex.analytics.event.notification

import com.beldarex.analytics.event.CoreEventName
import com.beldarex.analytics.model.AnalyticsService
import com.beldarex.analytics.model.Event
import com.beldarex.analytics.model.KnownAnalyticsServices

class ClickedOnNotificationEvent(
    private val notificationName: NotificationName,
    private val location: String,
    private val cta: String,
    private val vsid: String? = null,
    private val flow: String? = null,
    private val trigger: String? = null,
    private val clipId: String? = null,
    private val selectedChoice: String? = null,
) : Event {
    override val services: List<KnownAnalyticsServices>
        get() = listOf(KnownAnalyticsServices.BIG_PICTURE, KnownAnalyticsServices.ALOOMA)

    override val name: String
        get() = CoreEventName.CLICKED_ON_NOTIFICATION.eventName

    /**
     * The service argument is ignored. Unset fields and third_party_integration stay in the map as
     * null entries rather than being left out.
     */
    override fun payload(service: AnalyticsService): Map<String, Any?> {
        return mapOf(
            "notification_name" to notificationName.value,
            "location" to location,
            "cta" to cta,
            "vsid" to vsid,
            "flow" to flow,
            "trigger" to trigger,
            "clip_id" to clipId,
            "selected_choice" to selectedChoice,
            "third_party_integration" to null
        )
    }

    override val version: Int = 3
}
