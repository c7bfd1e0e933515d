/*
 * Sends sticker-gallery events through AnalyticsTracker, adding the current flow and a location to
 * each one. The flow starts as the editor flow value. setAnalyticsFlow replaces it for every event
 * sent afterwards.
 */
package com.beldarex.presentation.ui.gallery.image_sticker.viewmodel

import com.beldarex.domain.analytics.AnalyticsEventVersions
import com.beldarex.domain.analytics.AnalyticsFlowType
import com.beldarex.domain.analytics.AnalyticsTracker

internal class ImageStickerGalleryAnalyticsImpl(
    private val analyticsTracker: AnalyticsTracker
) : ImageStickerGalleryAnalytics {

    private var flow: String = AnalyticsFlowType.EDITOR.value

    private companion object {
        const val LOCATION_IMAGE_STICKER = "sticker_modal"
    }

    private fun sendEvent(
        eventName: String,
        eventVersion: AnalyticsEventVersions,
        vararg properties: Pair<String, String?>
    ) {
        // Caller properties are spread after the base pairs, and mapOf keeps the last value for a
        // repeated key, so a caller's "location" overrides the default one.
        analyticsTracker.sendEvent(
            eventName = eventName,
            properties = mapOf(
                "flow" to flow,
                "location" to LOCATION_IMAGE_STICKER,
                *properties
            ),
            eventVersion = eventVersion
        )
    }

    /**
     * The category name is normalized first, e.g. "Happy  Birthday" becomes "happy_birthday";
     * third_party_integration is always sent as null.
     */
    override fun logSelectCategory(name: String, vsid: String) = sendEvent(
        eventName = "choose_sticker_category",
        eventVersion = AnalyticsEventVersions.V_1,
        "category" to name.normalizeCategoryName(),
        "location" to "editor",
        "vsid" to vsid,
        "third_party_integration" to null
    )

    override fun logSelectSticker(stickerId: String, name: String, vsid: String) = sendEvent(
        eventName = "click_to_select_sticker",
        eventVersion = AnalyticsEventVersions.V_2,
        "sticker_id" to stickerId,
        "sticker_name" to name,
        "location" to "editor",
        "vsid" to vsid,
        "third_party_integration" to null
    )

    override fun setAnalyticsFlow(type: String) {
        this.flow = type
    }
}
