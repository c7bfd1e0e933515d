/*
 * Adapts the older AnalyticsTracker interface onto EventSender. Each sendEvent call either drops
 * the event, when its name is in one of three blocked name sets, or wraps the name, version and
 * payload in an anonymous Event for the sender. The event name alone decides which services
 * receive it and whether a namespace is added.
 */
package analytics3

import com.beldarex.analytics.EventSender
import com.beldarex.analytics.model.AnalyticsService
import com.beldarex.analytics.model.Event
import com.beldarex.analytics.model.KnownAnalyticsServices
import com.beldarex.domain.analytics.AnalyticsEventVersions
import com.beldarex.domain.analytics.AnalyticsTracker

@Deprecated(message = "Use EventSender")
class EventSenderTracker(
    private val eventSender: EventSender,
) : AnalyticsTracker {
    override fun sendEvent(eventName: String, payload: Map<String, Any?>?, eventVersion: AnalyticsEventVersions) {
        // Names in any of these three sets are discarded here, so nothing is sent for them through
        // this tracker.
        if (
            eventName in AnalyticsEventNames.contentViewEvents ||
            eventName in AnalyticsEventNames.triggerScreenEvents ||
            eventName in AnalyticsEventNames.facebookPixelEvents
        ) {
            return
        }

        eventSender.send(
            object : Event {
                override val name: String = eventName
                override val version: Int = eventVersion.value

                override val services: List<AnalyticsService> =
                    when {
                        // Checked top to bottom, so a name in both searchEvents and purchaseEvents
                        // goes only to BIG_PICTURE.
                        eventName in AnalyticsEventNames.searchEvents -> listOf(KnownAnalyticsServices.BIG_PICTURE)
                        eventName in AnalyticsEventNames.purchaseEvents -> listOf(KnownAnalyticsServices.APPSFLYER)
                        eventName in AnalyticsEventNames.templateEvents -> listOf(KnownAnalyticsServices.BIG_PICTURE, KnownAnalyticsServices.APPSFLYER)
                        else -> listOf(KnownAnalyticsServices.BIG_PICTURE)
                    }

                // The service argument is ignored, so search events get a namespace for every
                // service.
                override fun addNamespace(service: AnalyticsService): Boolean {
                    return eventName in AnalyticsEventNames.searchEvents
                }

                override fun addSuperProperties(): Boolean {
                    return true
                }

                override fun payload(service: AnalyticsService): Map<String, Any?> {
                    // A null payload becomes an empty map, and every service gets the same map.
                    return payload.orEmpty()
                }
            },
        )
    }
}
