/*
 * Describes one analytics event that carries only the vsid plus a fixed flow and location, sent to
 * two known services at version 1. The payload is the same for every service.
 */
package com.beldarex.presentation.ui.creation.viewmodel

import com.beldarex.analytics.event.CoreEventName
import com.beldarex.analytics.model.AnalyticsService
import com.beldarex.analytics.model.Event
import com.beldarex.analytics.model.KnownAnalyticsServices

/**
 * Track a finished video.
 */
data class UserFinishedCreationEvent(private val vsid: String) : Event {

    override val services: List<KnownAnalyticsServices> = listOf(KnownAnalyticsServices.BIG_PICTURE, KnownAnalyticsServices.ALOOMA)

    override val name: String = CoreEventName.USER_FINISHED_CREATION.eventName

    override val version: Int = 1

    override fun payload(service: AnalyticsService): Map<String, String> {
        return mapOf(
            "flow" to "wizard",
            "location" to "creation_flow_end",
            "vsid" to vsid
        )
    }

    /**
     * Returns true for any service, whatever the argument.
     */
    override fun addNamespace(service: AnalyticsService): Boolean {
        return true
    }
}
