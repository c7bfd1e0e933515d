/*
 * Builds the version 4 screen-appear event for the BIG_PICTURE service. Its name comes from
 * CoreEventName.SCREEN_APPEAR, and its payload reports the given screen name, location and origin.
 */
package analytics4

import com.beldarex.analytics.event.CoreEventName
import com.beldarex.analytics.model.AnalyticsService
import com.beldarex.analytics.model.Event
import com.beldarex.analytics.model.KnownAnalyticsServices

internal class ScreenAppearEvent(
    private val screenName: String,
    private val location: String?,
    private val originFrom: String?
) : Event {
    override val services: List<KnownAnalyticsServices> = listOf(KnownAnalyticsServices.BIG_PICTURE)

    override val name: String = CoreEventName.SCREEN_APPEAR.eventName

    override val version: Int = 4

    /**
     * This class does not override addNamespace, so the Event interface's own behavior applies,
     * unlike the click events.
     */
    override fun payload(service: AnalyticsService): Map<String, Any?> {
        return mapOf(
            "screen_name" to screenName,
            "location" to location,
            "origin_from" to originFrom
        )
    }
}
