/*
 * Describes the analytics event for picking a theme, sent at version 1 to three analytics
 * services.
 */
package com.beldarex.presentation.ui.style.viewmodel

import com.beldarex.analytics.event.CoreEventName
import com.beldarex.analytics.model.AnalyticsService
import com.beldarex.analytics.model.Event
import com.beldarex.analytics.model.KnownAnalyticsServices

internal data class SelectThemeEvent(
    private val style: StyleUiModel,
    private val containerType: String
) : Event {
    override val name = CoreEventName.CLICK_TO_SELECT_THEME.eventName
    override val version = 1
    override val services = listOf(
        KnownAnalyticsServices.BIG_PICTURE,
        KnownAnalyticsServices.APPSFLYER,
        KnownAnalyticsServices.ALOOMA
    )

    /**
     * Every service receives the same map. theme_color joins the primary, secondary and default
     * colors as three values separated by single spaces.
     */
    override fun payload(service: AnalyticsService): Map<String, String> = mapOf(
        "flow" to containerType,
        "location" to "theme_screen",
        "theme_name" to style.title,
        "theme_color" to "${style.colors.primaryColor} ${style.colors.secondaryColor} ${style.colors.defaultColor}",
        "theme_font" to style.font.id,
        "theme_id" to style.id.toString()
    )
}
