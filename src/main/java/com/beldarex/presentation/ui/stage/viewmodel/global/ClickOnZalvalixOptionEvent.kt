/*
 * Defines the analytics event for tapping one of the zalvalix options, sent only to BIG_PICTURE.
 * The map it builds holds only strings or null. The nested enum fixes the option strings that this
 * event and the change event report.
 */
package com.beldarex.presentation.ui.stage.viewmodel.global

import com.beldarex.analytics.event.CoreEventName
import com.beldarex.analytics.model.AnalyticsService
import com.beldarex.analytics.model.Event
import com.beldarex.analytics.model.KnownAnalyticsServices

/**
 * Zalvalix option click event; ZalvalixOption is also reused by
 * ChangeZalvalixOptionEvent.
 */
internal data class ClickOnZalvalixOptionEvent(
    private val location: CaptureEventsLocation,
    private val flow: CaptureEventsFlow,
    private val option: ZalvalixOption,
) : Event {

    override val services: List<KnownAnalyticsServices> = listOf(KnownAnalyticsServices.BIG_PICTURE)

    override val name: String = CoreEventName.CLICK_ON_ZALVALIX_OPTION.eventName

    override val version: Int = 1

    override fun addNamespace(service: AnalyticsService): Boolean = true

    /**
     * Location, flow and option are each converted to their analyticName string.
     * third_party_integration and vsid are added as null entries, just as
     * ChangeZalvalixOptionEvent does.
     */
    override fun payload(service: AnalyticsService): Map<String, String?> {
        val payload = mutableMapOf<String, String?>()
        payload["location"] = location.analyticName
        payload["flow"] = flow.analyticName
        payload["zalvalix_option"] = option.analyticName
        payload["third_party_integration"] = null
        payload["vsid"] = null
        return payload
    }

    /**
     * The analyticName values are the strings sent as zalvalix_option; renaming one changes
     * the reported value.
     */
    enum class ZalvalixOption(val analyticName: String) {
        /**
         * SPEED maps to the string speed, so tapping it sends zalvalix_option = speed.
         */
        SPEED("speed"),
        BACKGROUND("background"),
        FONT_SIZE("font_size"),
        TIMER("timer"),
    }
}
