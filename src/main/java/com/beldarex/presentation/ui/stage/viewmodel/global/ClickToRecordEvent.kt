/*
 * Records a press on the record control as version 2 of the CLICK_TO_RECORD event for BIG_PICTURE.
 * Callers pick a value from each nested enum, and payload swaps each one for its analyticName
 * string, so only those strings reach the map.
 */
package com.beldarex.presentation.ui.stage.viewmodel.global

import com.beldarex.analytics.event.CoreEventName
import com.beldarex.analytics.model.AnalyticsService
import com.beldarex.analytics.model.Event
import com.beldarex.analytics.model.KnownAnalyticsServices

data class ClickToRecordEvent(
    private val videosCount: Int,
    private val location: CaptureEventsLocation,
    private val flow: CaptureEventsFlow,
    private val cta: Cta,
    private val camera: Camera,
    private val orientation: Orientation
) : Event {
    override val services: List<KnownAnalyticsServices> = listOf(KnownAnalyticsServices.BIG_PICTURE)
    override val name: String = CoreEventName.CLICK_TO_RECORD.eventName
    override val version: Int = 2

    override fun addNamespace(service: AnalyticsService): Boolean = true

    override fun addSuperProperties(): Boolean = super.addSuperProperties()

    /**
     * record_type is always "clip". For example, START, BACK and PORTRAIT give cta "start", camera
     * "back" and video_orientation "portrait".
     */
    override fun payload(service: AnalyticsService): Map<String, Any?> = mapOf(
        "location" to location.analyticName,
        "flow" to flow.analyticName,
        "camera" to camera.analyticName,
        "video_orientation" to orientation.analyticName,
        "cta" to cta.analyticName,
        "vsid" to null,
        "num_in_session" to videosCount,
        "record_type" to "clip"
    )

    enum class Cta(val analyticName: String) {
        START("start"), STOP("stop")
    }

    /**
     * The front camera reports "front(selfie)", which differs from the "front" string used by
     * ClickToSelectCameraEvent.Camera.
     */
    enum class Camera(val analyticName: String) {
        FRONT("front(selfie)"), BACK("back")
    }

    enum class Orientation(val analyticName: String) {
        PORTRAIT("portrait"), LANDSCAPE("landscape")
    }
}
