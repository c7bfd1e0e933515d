/*
 * Reports deletion of a clip to BIG_PICTURE. It takes no flow, so the payload holds only the
 * location, the clip number and a null vsid.
 */
package com.beldarex.presentation.ui.stage.viewmodel.global

import com.beldarex.analytics.event.CoreEventName
import com.beldarex.analytics.model.AnalyticsService
import com.beldarex.analytics.model.Event
import com.beldarex.analytics.model.KnownAnalyticsServices

data class DeleteClipEvent(
    private val clipNum: Int,
    private val location: CaptureEventsLocation
) : Event {
    override val services: List<KnownAnalyticsServices> = listOf(KnownAnalyticsServices.BIG_PICTURE)
    override val name: String = CoreEventName.DELETE_CLIP.eventName
    override val version: Int = 1

    override fun addNamespace(service: AnalyticsService): Boolean = true

    override fun addSuperProperties(): Boolean = super.addSuperProperties()

    /**
     * clip_num goes in as an Int, which is why the map is typed Map<String, Any?>.
     */
    override fun payload(service: AnalyticsService): Map<String, Any?> = mapOf(
        "location" to location.analyticName,
        "clip_num" to clipNum,
        "vsid" to null
    )
}
