/*
 * Describes a notification being shown as an analytics Event for the same two services as the
 * click event. Only notificationName is required. The optional fields, including error_domain and
 * the Int error_code, are copied into a payload map with fixed keys.
 */
package com.beldarex.analytics.event.notification

import com.beldarex.analytics.event.CoreEventName
import com.beldarex.analytics.model.AnalyticsService
import com.beldarex.analytics.model.Event
import com.beldarex.analytics.model.KnownAnalyticsServices

class ViewNotificationEvent(
    private val notificationName: NotificationName,
    private val location: String? = null,
    private val vsid: String? = null,
    private val flow: String? = null,
    private val trigger: String? = null,
    private val errorDomain: String? = null,
    private val errorCode: Int? = null,
    private val clipId: String? = null,
    private val entitlement: String? = null,
    private val choices: String? = null,
) : Event {
    override val services: List<KnownAnalyticsServices>
        get() = listOf(KnownAnalyticsServices.BIG_PICTURE, KnownAnalyticsServices.ALOOMA)

    override val name: String
        get() = CoreEventName.VIEW_NOTIFICATION.eventName

    /**
     * Builds the same map for every service. Null fields remain as keys with null values, and
     * third_party_integration is always null.
     */
    override fun payload(service: AnalyticsService): Map<String, Any?> {
        return mapOf(
            "notification_name" to notificationName.value,
            "location" to location,
            "vsid" to vsid,
            "flow" to flow,
            "trigger" to trigger,
            "clip_id" to clipId,
            "entitlement" to entitlement,
            "choices" to choices,
            "error_domain" to errorDomain,
            "error_code" to errorCode,
            "third_party_integration" to null
        )
    }

    /**
     * Reports version 4, while the click event reports 3, so each event type keeps its own number.
     */
    override val version: Int = 4
}
