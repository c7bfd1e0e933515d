/*
 * Builds the version 4 screen_disappear event for the BIG_PICTURE service. It always names the
 * screen upload_media_screen and adds the given duration to the location and origin fields.
 */
package analytics4

import com.beldarex.analytics.model.AnalyticsService
import com.beldarex.analytics.model.Event
import com.beldarex.analytics.model.KnownAnalyticsServices

internal class ScreenDisappearEvent(
    private val duration: Long,
    private val location: String?,
    private val originFrom: String?
) : Event {

    private val screenName: String = "upload_media_screen"

    override val services: List<KnownAnalyticsServices> = listOf(KnownAnalyticsServices.BIG_PICTURE)

    override val name: String = "screen_disappear"

    override val version: Int = 4

    /**
     * duration is sent as the Long the caller passed in; no unit conversion happens here.
     */
    override fun payload(service: AnalyticsService): Map<String, Any?> {
        return mapOf(
            "screen_name" to screenName,
            "location" to location,
            "origin_from" to originFrom,
            "duration" to duration
        )
    }
}
