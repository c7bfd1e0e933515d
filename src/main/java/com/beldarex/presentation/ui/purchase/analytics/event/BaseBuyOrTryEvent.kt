/*
 * Gives the buy-or-try events shared settings: version 1, an empty payload and delivery to
 * Firebase and AppsFlyer, so each subclass supplies only its name.
 */
package com.beldarex.presentation.ui.purchase.analytics.event

import com.beldarex.analytics.model.AnalyticsService
import com.beldarex.analytics.model.Event
import com.beldarex.analytics.model.KnownAnalyticsServices

internal abstract class BaseBuyOrTryEvent : Event {
    override val version: Int = 1

    override fun addNamespace(service: AnalyticsService): Boolean = super.addNamespace(service)

    override fun addSuperProperties(): Boolean = super.addSuperProperties()

    /**
     * The empty payload means the event name is the only data these events carry.
     */
    override fun payload(service: AnalyticsService): Map<String, Any?> = emptyMap()

    override val services: List<KnownAnalyticsServices> =
        listOf(KnownAnalyticsServices.FIREBASE, KnownAnalyticsServices.APPSFLYER)
}
