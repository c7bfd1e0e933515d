/*
 * Sends both choices as the same analytics event, differing only in the cta property, "leave" or
 * "continue"; location and flow are fixed strings and vsid comes from the caller.
 */
package com.beldarex.presentation.ui.gallery.viewmodel

import com.beldarex.domain.analytics.AnalyticsTracker

class LeaveProjectAnalyticsImpl constructor(
    private val analyticsTracker: AnalyticsTracker,
) : LeaveProjectAnalytics {

    override fun logLeavePressed(vsid: String) =
        sendLeaveProjectEvent(vsid, "leave")

    override fun logContinuePressed(vsid: String) =
        sendLeaveProjectEvent(vsid, "continue")

    /**
     * value becomes cta, and every other key except vsid is constant.
     */
    private fun sendLeaveProjectEvent(vsid: String, value: String) {
        analyticsTracker.sendEvent(
            eventName = "vimeo.leave_project",
            properties = mapOf(
                "location" to "media_screen",
                "flow" to "wizard",
                "cta" to value,
                "vsid" to vsid,
            )
        )
    }

}
