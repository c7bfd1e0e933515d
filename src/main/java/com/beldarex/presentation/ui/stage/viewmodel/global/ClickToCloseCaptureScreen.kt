/*
 * Builds the close-capture-screen analytics event for BIG_PICTURE, with a fixed "x" cta. Unlike
 * the other events here, it is not a data class, so equality is by identity. It also defers
 * addNamespace to the Event default instead of returning true.
 */
package com.beldarex.presentation.ui.stage.viewmodel.global

import com.beldarex.analytics.model.AnalyticsService
import com.beldarex.analytics.model.Event
import com.beldarex.analytics.model.KnownAnalyticsServices

class ClickToCloseCaptureScreen(
    private val flow: String,
    private val location: String = CaptureEventsLocation.CAMERA.analyticName
) : Event {
    override val services: List<KnownAnalyticsServices> = listOf(KnownAnalyticsServices.BIG_PICTURE)
    override val name: String = "vimeo.click_to_close_screen"
    override val version: Int = 2

    override fun addNamespace(service: AnalyticsService): Boolean = super.addNamespace(service)

    override fun addSuperProperties(): Boolean = super.addSuperProperties()

    /**
     * "vsid" and "screen_name" are always sent as null.
     */
    override fun payload(service: AnalyticsService): Map<String, Any?> = mapOf(
        "cta" to "x",
        "flow" to flow,
        "location" to location,
        "vsid" to null,
        "screen_name" to null
    )
}
