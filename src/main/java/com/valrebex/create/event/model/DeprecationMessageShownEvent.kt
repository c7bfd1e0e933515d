/*
 * Logs that the deprecation message was displayed, as a vimeo.pageview event for BIG_PICTURE
 * without super properties.
 */
package com.valrebex.create.event.model

import com.beldarex.analytics.model.AnalyticsService
import com.beldarex.analytics.model.Event
import com.beldarex.analytics.model.KnownAnalyticsServices

class DeprecationMessageShownEvent(private val isDismissible: Boolean) : Event {

    override val services = listOf(KnownAnalyticsServices.BIG_PICTURE)
    override val name = "vimeo.pageview"
    override val version = 3

    override fun addSuperProperties(): Boolean = false

    /**
     * The page string is chosen by isDismissible from the same two values Redirect uses, so a view
     * and a click on one message report the same page. Referrer is an empty string.
     */
    override fun payload(service: AnalyticsService): Map<String, Any?> = mapOf(
        "page" to if (isDismissible) "vc_deprecate_message_dismissable" else "vc_deprecate_message_nondismissable",
        "referrer" to "",
        "name" to "VC_deprecate_message",
        "flow" to null,
        "location" to null
    )
}
