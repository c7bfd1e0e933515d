/*
 * Describes the analytics event for a finished creation, sent to two services. It carries the
 * caller's flow and vsid and a fixed editor location.
 */
package com.beldarex.presentation.ui.stage.viewmodel.global

import com.beldarex.analytics.event.CoreEventName
import com.beldarex.analytics.model.AnalyticsService
import com.beldarex.analytics.model.Event
import com.beldarex.analytics.model.KnownAnalyticsServices

data class UserFinishedCreationEvent(
    private val vsid: String,
    private val flow: String
) : Event {

    override val services = listOf(
        KnownAnalyticsServices.BIG_PICTURE,
        KnownAnalyticsServices.ALOOMA
    )

    override val name: String = CoreEventName.USER_FINISHED_CREATION.eventName

    override val version: Int = 1

    override fun addNamespace(service: AnalyticsService): Boolean = true

    /**
     * Returns the same map for every service, because the service argument is not read.
     */
    override fun payload(service: AnalyticsService): Map<String, String?> = mapOf(
        "flow" to flow,
        "location" to "editor",
        "vsid" to vsid
    )

}
