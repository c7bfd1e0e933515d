/*
 * Reports a click on a video privacy option, mapping the Privacy value to a lowercase label and
 * sending "-" when location is null.
 */
package com.valrebex.create.event

import com.valrebex.create.framework.domain.model.Privacy

fun BigPictureEventSender.sendClickOnVideoPrivacyOption(
    location: String?,
    privacy: Privacy
) {
    // Privacy values other than the four listed map to null, which is sent as the option.
    val privacyAnalyticsName = when (privacy) {
        Privacy.ANYBODY -> "anybody"
        Privacy.DISABLE -> "disable"
        Privacy.NOBODY -> "nobody"
        Privacy.UNLISTED -> "unlisted"
        else -> null
    }

    sendEvent(
        eventName = "vimeo.click_on_video_privacy_option",
        mapOf(
            "location" to (location ?: "-"),
            "vsid" to null,
            "privacy_option" to privacyAnalyticsName
        )
    )
}
