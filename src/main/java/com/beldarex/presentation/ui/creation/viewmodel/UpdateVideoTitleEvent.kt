/*
 * Describes one analytics event for a title change, addressed to two known services under a core
 * event name at version 4. The payload ignores the service argument, so both services receive the
 * same map.
 */
package com.beldarex.presentation.ui.creation.viewmodel

import com.beldarex.analytics.event.CoreEventName
import com.beldarex.analytics.model.AnalyticsService
import com.beldarex.analytics.model.Event
import com.beldarex.analytics.model.KnownAnalyticsServices

/**
 *   Track title name change
 **/

data class UpdateVideoTitleEvent(
    private val vsid: String,
    private val title: String,
    private val location: String
) : Event {

    override val services: List<KnownAnalyticsServices> = listOf(KnownAnalyticsServices.BIG_PICTURE, KnownAnalyticsServices.ALOOMA)

    override val name: String = CoreEventName.UPDATE_NEW_TITLE.eventName

    override val version: Int = 4

    override fun payload(service: AnalyticsService): Map<String, String?> {
        // clip_id repeats the vsid, and third_party_integration is always null.
        return mapOf(
            "vsid" to vsid,
            "clip_id" to vsid,
            "title" to title,
            "location" to location,
            "flow" to "wizard",
            "third_party_integration" to null
        )
    }
}
