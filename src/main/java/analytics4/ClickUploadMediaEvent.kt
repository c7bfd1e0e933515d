/*
 * Builds the click_to_upload_media_on_app event for the BIG_PICTURE service, namespaced for any
 * service, and reports the flow and location passed in by the caller.
 */
package analytics4

import com.beldarex.analytics.model.AnalyticsService
import com.beldarex.analytics.model.Event
import com.beldarex.analytics.model.KnownAnalyticsServices

internal class ClickUploadMediaEvent(
    private val flow: String,
    private val location: String?
) : Event {
    override val services: List<KnownAnalyticsServices> = listOf(KnownAnalyticsServices.BIG_PICTURE)
    override val name: String = "click_to_upload_media_on_app"
    override val version: Int = 1

    override fun addNamespace(service: AnalyticsService) = true

    /**
     * cta, cta_type and vsid are always sent as null, so the payload has the same five keys
     * whatever the inputs are.
     */
    override fun payload(service: AnalyticsService): Map<String, Any?> {
        return mapOf(
            "flow" to flow,
            "location" to location,
            "cta" to null,
            "cta_type" to null,
            "vsid" to null
        )
    }
}
