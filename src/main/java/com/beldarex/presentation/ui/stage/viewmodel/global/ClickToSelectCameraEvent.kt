/*
 * Reports a camera choice to BIG_PICTURE as CLICK_TO_SELECT_CAMERA. Location, flow and camera are
 * converted to their name strings, and two keys are always null, so the map is typed Map<String,
 * String?>.
 */
package com.beldarex.presentation.ui.stage.viewmodel.global

import com.beldarex.analytics.event.CoreEventName
import com.beldarex.analytics.model.AnalyticsService
import com.beldarex.analytics.model.Event
import com.beldarex.analytics.model.KnownAnalyticsServices

data class ClickToSelectCameraEvent(
    private val location: CaptureEventsLocation,
    private val flow: CaptureEventsFlow,
    private val camera: Camera
) : Event {
    override val services: List<KnownAnalyticsServices> = listOf(KnownAnalyticsServices.BIG_PICTURE)
    override val name: String = CoreEventName.CLICK_TO_SELECT_CAMERA.eventName
    override val version: Int = 1

    override fun addNamespace(service: AnalyticsService): Boolean = true

    override fun addSuperProperties(): Boolean = super.addSuperProperties()

    override fun payload(service: AnalyticsService): Map<String, String?> = mapOf(
        "location" to location.analyticName,
        "flow" to flow.analyticName,
        "camera" to camera.analyticsName,
        "third_party_integration" to null,
        "vsid" to null
    )

    /**
     * This is a separate enum from ClickToRecordEvent.Camera, so the two cannot be passed
     * interchangeably. Its property is analyticsName, and FRONT maps to "front".
     */
    enum class Camera(val analyticsName: String) {
        FRONT("front"), BACK("back")
    }
}
