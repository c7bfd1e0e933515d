/*
 * Builds the click_to_add_media analytics event for the BIG_PICTURE service only. addNamespace
 * returns true for any service, and the payload sends the given location and session id, with flow
 * fixed to upload_media.
 */
package analytics4

import com.beldarex.analytics.model.AnalyticsService
import com.beldarex.analytics.model.Event
import com.beldarex.analytics.model.KnownAnalyticsServices

internal class ClickAddMediaEvent(
    private val location: String?,
    private val sessionId: String?
) : Event {
    override val services: List<KnownAnalyticsServices> = listOf(KnownAnalyticsServices.BIG_PICTURE)
    override val name: String = "click_to_add_media"
    override val version: Int = 1

    override fun addNamespace(service: AnalyticsService) = true

    /**
     * A null location or session id stays in the map as a null value; the key is not dropped.
     */
    override fun payload(service: AnalyticsService): Map<String, Any?> {
        return mapOf(
            "location" to location,
            "flow" to "upload_media",
            "vsid" to sessionId
        )
    }

}
