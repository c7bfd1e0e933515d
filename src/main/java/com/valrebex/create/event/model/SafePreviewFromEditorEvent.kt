/*
 * Builds the analytics event for saving a preview from the editor, mapping four constructor values
 * into an eight-key payload whose other four keys are always null.
 */
package com.valrebex.create.event.model

import com.beldarex.analytics.model.AnalyticsService
import com.beldarex.analytics.model.Event
import com.beldarex.analytics.model.KnownAnalyticsServices
import com.valrebex.create.event.AnalyticsUpsellOrigin

/**
 * flow has no default but follows defaulted parameters, so callers must name it or pass all four
 * arguments in order.
 */
class SafePreviewFromEditorEvent(
        private val vsid: String?,
        private val location: String? = AnalyticsUpsellOrigin.DraftPreview.analyticsName,
        private val viewRate: Int? = null,
        private val flow: String?
) : Event {

    override val services: List<KnownAnalyticsServices> = listOf(KnownAnalyticsServices.BIG_PICTURE)

    override val name: String = "save_preview_from_editor"

    override val version: Int = 6

    override fun payload(service: AnalyticsService): Map<String, Any?> = mapOf(
            "location" to location,
            "vsid" to vsid,
            "flow" to flow,
            "preview_id" to null,
            "template_name" to null,
            "video_state" to null,
            "view_rate" to viewRate,
            "third_party_integration" to null)
}
