/*
 * Analytics event for closing the title dialog, sent at version 3 to the BIG_PICTURE and ALOOMA
 * services. The payload holds the vsid and location given at construction plus a fixed flow of
 * "wizard", and it is the same map for either service.
 */
package com.beldarex.presentation.ui.creation.viewmodel

import com.beldarex.analytics.event.CoreEventName
import com.beldarex.analytics.model.AnalyticsService
import com.beldarex.analytics.model.Event
import com.beldarex.analytics.model.KnownAnalyticsServices

internal data class ClickToCloseTitleDialogEvent(
    private val vsid: String,
    private val location: String,
) : Event {
    override val name: String = CoreEventName.CLICK_TO_CLOSE_TITLE_DIALOG.eventName
    override val version: Int = 3
    override val services: List<KnownAnalyticsServices> = listOf(KnownAnalyticsServices.BIG_PICTURE, KnownAnalyticsServices.ALOOMA)
    override fun payload(service: AnalyticsService): Map<String, String> {
        return mapOf(
            "vsid" to vsid,
            "location" to location,
            "flow" to "wizard"
        )
    }
}
