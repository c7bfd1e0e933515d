/*
 * Analytics event for moving a media item in the editor, sent to two services without a namespace.
 * Its payload always sets location to editor and sends third_party_integration and via as null.
 */
package com.beldarex.presentation.ui.stage.viewmodel.global

import com.beldarex.analytics.event.CoreEventName
import com.beldarex.analytics.model.AnalyticsService
import com.beldarex.analytics.model.Event
import com.beldarex.analytics.model.KnownAnalyticsServices

data class MoveMediaItemOnSceneEvent(
    private val vsid: String,
    private val itemType: String,
    private val flow: String
) : Event {

    override val name: String = CoreEventName.MOVE_MEDIA_ITEM_ON_SCENE.eventName

    override val version = 2

    override val services =
        listOf(KnownAnalyticsServices.BIG_PICTURE, KnownAnalyticsServices.ALOOMA)

    override fun addNamespace(service: AnalyticsService): Boolean = false

    /**
     * The null entries stay in the map as keys, which is why the value type is String?.
     */
    override fun payload(service: AnalyticsService): Map<String, String?> {
        return mapOf(
            "flow" to flow,
            "location" to "editor",
            "vsid" to vsid,
            "item_type" to itemType,
            "third_party_integration" to null,
            "via" to null
        )
    }
}
