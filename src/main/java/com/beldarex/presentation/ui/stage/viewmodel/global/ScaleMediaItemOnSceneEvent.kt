/*
 * Analytics event for pinch-scaling a media item in the editor, sent to the same two services
 * without a namespace.
 */
package com.beldarex.presentation.ui.stage.viewmodel.global

import com.beldarex.analytics.event.CoreEventName
import com.beldarex.analytics.model.AnalyticsService
import com.beldarex.analytics.model.Event
import com.beldarex.analytics.model.KnownAnalyticsServices

/**
 * scalePercent is sent as given, with no rounding or range check.
 */
data class ScaleMediaItemOnSceneEvent(
    private val vsid: String,
    private val itemType: String,
    private val scalePercent: Int,
    private val scaledTo: String?,
    private val flow: String
) : Event {

    override val name: String = CoreEventName.SCALE_MEDIA_ITEM_ON_SCENE.eventName

    override val version = 2

    override val services =
        listOf(KnownAnalyticsServices.BIG_PICTURE, KnownAnalyticsServices.ALOOMA)

    override fun addNamespace(service: AnalyticsService): Boolean = false

    /**
     * The value type is Any? because scale_percent is an Int. via is fixed to pinch, and scaled_to
     * may be null.
     */
    override fun payload(service: AnalyticsService): Map<String, Any?> {
        return mapOf(
            "flow" to flow,
            "location" to "editor",
            "vsid" to vsid,
            "item_type" to itemType,
            "via" to "pinch",
            "scale_percent" to scalePercent,
            "scaled_to" to scaledTo
        )
    }
}
