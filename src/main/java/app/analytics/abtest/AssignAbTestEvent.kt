/*
 * Builds the assign_to_ab_test_segment event for the BIG_PICTURE service, namespaced for any
 * service. Because it is a data class, two instances with the same experiment and segment are
 * equal.
 */
package app.analytics.abtest

import com.beldarex.analytics.model.AnalyticsService
import com.beldarex.analytics.model.Event
import com.beldarex.analytics.model.KnownAnalyticsServices

internal data class AssignAbTestEvent(
    private val abExperiment: String,
    private val segment: Int
) : Event {
    override val name: String = "assign_to_ab_test_segment"
    override val version: Int = 1
    override val services: List<KnownAnalyticsServices> = listOf(KnownAnalyticsServices.BIG_PICTURE)

    override fun addNamespace(service: AnalyticsService) = true

    /**
     * Every value is a String or null, which allows the narrower return type. Segment 2 is sent as
     * "2", location is always "-", and vsid, flow and third_party_integration are null.
     */
    override fun payload(service: AnalyticsService): Map<String, String?> =
        mapOf(
            "test_name" to abExperiment,
            "segment" to segment.toString(),
            "vsid" to null,
            "flow" to null,
            "third_party_integration" to null,
            "location" to "-"
        )
}
