/*
 * Analytics event for starting a creation flow, sent at version 1 to BIG_PICTURE only, with
 * addNamespace returning true for every service. The payload uses the flow and location given at
 * construction, which default to "wizard" and "story_screen". It also holds the chosen option's
 * analyticName, a null third_party_integration and a fixed homepage_state of "empty".
 */
package com.beldarex.presentation.ui.creation.viewmodel

import com.beldarex.analytics.event.CoreEventName
import com.beldarex.analytics.model.AnalyticsService
import com.beldarex.analytics.model.Event
import com.beldarex.analytics.model.KnownAnalyticsServices

internal data class ClickToStartCreationFlowEvent(
    private val option: Option,
    private val vsid: String? = null,
    private val flow: String = "wizard",
    private val location: String = "story_screen"
) : Event {

    enum class Option(val analyticName: String) {
        ZALVALIX("zalvalix"),
        TRANSCRIPT("transcript"),
    }

    override val name: String =
        CoreEventName.CLICK_TO_START_CREATION_FLOW.eventName

    override val version: Int = 1

    override val services: List<KnownAnalyticsServices> =
        listOf(KnownAnalyticsServices.BIG_PICTURE)

    override fun addNamespace(service: AnalyticsService): Boolean = true

    override fun payload(service: AnalyticsService): Map<String, String?> {
        return mapOf(
            "vsid" to vsid,
            "flow" to flow,
            "location" to location,
            "third_party_integration" to null,
            "create_option" to option.analyticName,
            "homepage_state" to "empty"
        )
    }
}
