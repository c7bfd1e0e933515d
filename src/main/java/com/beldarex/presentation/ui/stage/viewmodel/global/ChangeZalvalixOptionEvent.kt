/*
 * Builds the analytics event sent when a zalvalix setting's value is changed, and targets only the
 * BIG_PICTURE service. It reuses the ZalvalixOption enum from ClickOnZalvalixOptionEvent, so both
 * events report the same option strings. Each call to payload builds a new map from the
 * constructor values.
 */
package com.beldarex.presentation.ui.stage.viewmodel.global

import com.beldarex.analytics.event.CoreEventName
import com.beldarex.analytics.model.AnalyticsService
import com.beldarex.analytics.model.Event
import com.beldarex.analytics.model.KnownAnalyticsServices

/**
 * Analytics event for a changed zalvalix setting; the numeric and text values are both
 * nullable, so either or both may be sent as null keys.
 */
internal data class ChangeZalvalixOptionEvent(
    private val location: CaptureEventsLocation,
    private val flow: CaptureEventsFlow,
    private val option: ClickOnZalvalixOptionEvent.ZalvalixOption,
    private val changeValueNum: Int?,
    private val changeValueText: String?,
) : Event {

    override val services: List<KnownAnalyticsServices> = listOf(KnownAnalyticsServices.BIG_PICTURE)

    override val name: String = CoreEventName.CHANGE_ZALVALIX_OPTION.eventName

    override val version: Int = 1

    override fun addNamespace(service: AnalyticsService): Boolean = true

    /**
     * Every key is written even when its value is null. Receivers therefore see
     * third_party_integration and vsid as null entries that are present, not as missing keys.
     */
    override fun payload(service: AnalyticsService): Map<String, Any?> {
        val payload = mutableMapOf<String, Any?>()
        payload["location"] = location.analyticName
        payload["flow"] = flow.analyticName
        payload["zalvalix_option"] = option.analyticName
        payload["change_value_num"] = changeValueNum
        payload["change_value_text"] = changeValueText
        payload["third_party_integration"] = null
        payload["vsid"] = null
        return payload
    }
}
