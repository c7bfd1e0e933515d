/*
 * Defines the deprecation message's click events as a sealed hierarchy. The base class fixes the
 * name, version, service and most payload keys, and each subtype supplies only eventName, copy and
 * page. Dismiss is a single object with no inputs, while Redirect picks its page from whether the
 * message could be dismissed.
 */
package com.valrebex.create.event.model

import com.beldarex.analytics.model.AnalyticsService
import com.beldarex.analytics.model.Event
import com.beldarex.analytics.model.KnownAnalyticsServices

sealed class DeprecationMessageClickEvent : Event {

    abstract val eventName: String
    abstract val copy: String
    abstract val page: String

    override val version: Int = 97
    override val name: String = "vimeo.click"
    override fun addSuperProperties(): Boolean = false
    override val services = listOf(KnownAnalyticsServices.BIG_PICTURE)

    /**
     * deviceType is the lazy top-level value, so the first payload built here resolves a Context
     * through Koin. Target is an empty string, and several keys are fixed to null.
     */
    override fun payload(service: AnalyticsService): Map<String, String?> = mapOf(
        "name" to eventName,
        "page" to page,
        "target" to "",
        "feature" to "home",
        "copy" to copy,
        "location" to "arrival_modal",
        "type" to "general",
        "click_type" to "tap",
        "device_type" to deviceType,
        "target_path" to null,
        "path" to null,
        "third_party_integration" to null,
        "flow" to null
    )

    object Dismiss : DeprecationMessageClickEvent() {
        override val eventName: String = "VC_deprecate_dismiss"
        override val copy: String = "dismiss"
        override val page: String = "vc_deprecate_message_dismissable"
    }

    class Redirect(isMessageDismissible: Boolean) : DeprecationMessageClickEvent() {

        override val eventName: String = "VC_deprecate_redirect"
        override val copy: String = "vimeo_redirect"
        override val page: String =
            if (isMessageDismissible) "vc_deprecate_message_dismissable" else "vc_deprecate_message_nondismissable"
    }
}
