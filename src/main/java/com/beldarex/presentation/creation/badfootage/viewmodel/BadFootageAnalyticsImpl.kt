/*
 * Turns bad-footage modal interactions into analytics tracker events, each tagged with the modal
 * as its location, and the view model forwards to it. Only the view event sets an event version
 * and the wizard flow.
 */
package com.beldarex.presentation.creation.badfootage.viewmodel

import com.beldarex.domain.analytics.AnalyticsEventVersions
import com.beldarex.domain.analytics.AnalyticsTracker

class BadFootageAnalyticsImpl(private val analyticsTracker: AnalyticsTracker) {

    /**
     * Takes the counts and the Boolean as typed values, whereas the dismiss and remove events
     * below receive them already as strings.
     */
    fun logViewBadFootageModal(
        numOfBadFootage: Int,
        numOfAllItems: Int,
        canDraftBeCreated: Boolean,
        vsid: String
    ) {
        analyticsTracker.sendEvent(
            eventName = "view_bad_footage_modal",
            properties = mapOf(
                "num_bad_footage" to numOfBadFootage,
                "num_items" to numOfAllItems,
                "if_draft_can_be_created" to canDraftBeCreated,
                "vsid" to vsid,
                "location" to "bad_footage_modal",
                "flow" to "wizard"
            ),
            eventVersion = AnalyticsEventVersions.V_2
        )
    }

    fun onMediaItemSelected() {
        analyticsTracker.sendEvent(
            eventName = "click_on_misleading_photo_on_bad_footage_modal",
            properties = mapOf(
                "location" to "bad_footage_modal"
            )
        )
    }

    /**
     * Both values arrive as text, such as "3" and "true", which the view model builds from the
     * item count and the checkbox state.
     */
    fun sendDismissEvent(
        numOfBadFootage: String,
        sendReport: String
    ) {
        analyticsTracker.sendEvent(
            eventName = "click_to_close_bad_footage_modal",
            properties = mapOf(
                "location" to "bad_footage_modal",
                "num_bad_footage" to numOfBadFootage,
                "support_checkbox" to sendReport
            )
        )
    }

    /**
     * cta names the action taken, which the view model passes as "remove_scene" or
     * "create_new_video".
     */
    fun sendRemoveScenesEvent(
        numOfBadFootage: String,
        sendReport: String,
        cta: String
    ) {
        analyticsTracker.sendEvent(
            eventName = "click_to_remove_scenes_on_bad_footage_modal",
            properties = mapOf(
                "location" to "bad_footage_modal",
                "num_bad_footage" to numOfBadFootage,
                "support_checkbox" to sendReport,
                "cta" to cta
            )
        )
    }
}
