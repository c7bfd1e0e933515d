/*
 * Defines a version 2 analytics event for a viewed notification, built from private constructor
 * values and sent only to BIG_PICTURE.
 */
package com.valrebex.create.event.model

import com.beldarex.analytics.model.AnalyticsService
import com.beldarex.analytics.model.Event
import com.beldarex.analytics.model.KnownAnalyticsServices
import com.beldarex.analytics.event.notification.NotificationName

class ViewNotificationEvent(
    private val vsid: String?,
    private val location: String,
    private val trigger: String?,
    private val notificationName: NotificationName
) : Event {
    override val name: String = "view_notification"

    /**
     * The payload is the same for every service; third_party_integration is always present with a
     * null value, and trigger and vsid may also be null.
     */
    override fun payload(service: AnalyticsService): Map<String, String?> =
        mapOf(
            "location" to location,
            "notification_name" to notificationName.value,
            "trigger" to trigger,
            "vsid" to vsid,
            "third_party_integration" to null
        )

    override val version: Int = 2

    override val services: List<KnownAnalyticsServices> = listOf(KnownAnalyticsServices.BIG_PICTURE)
}
