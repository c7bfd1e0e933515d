/*
 * Builds the analytics event for showing the signup or login screen, turning the auth location,
 * join-or-login choice and optional flow into their string values in the payload.
 */
package com.valrebex.create.event.model

import com.beldarex.analytics.model.AnalyticsService
import com.beldarex.analytics.model.Event
import com.beldarex.analytics.model.KnownAnalyticsServices
import com.valrebex.create.event.AuthLocation
import com.valrebex.create.event.Flow
import com.valrebex.create.event.JoinOrLogin

class ViewSignupLoginScreenEvent(
        private val location: String?,
        private val authLocation: AuthLocation?,
        private val joinOrLogin: JoinOrLogin,
        private val flow: Flow? = null) : Event {

    override val services: List<KnownAnalyticsServices> = listOf(KnownAnalyticsServices.BIG_PICTURE)

    override val name: String = "vimeo.view_signup_login_screen"

    override val version: Int = 2

    /**
     * via and flow become null when their source is null, while joinOrLogin is always present;
     * referrer is always "create" and three keys are always null.
     */
    override fun payload(service: AnalyticsService): Map<String, String?> = mapOf(
            "location" to location,
            "via" to authLocation?.value,
            "join_or_login" to joinOrLogin.value,
            "referrer" to "create",
            "third_party_integration" to null,
            "vsid" to null,
            "test_layout" to null,
            "flow" to flow?.value
    )
}
