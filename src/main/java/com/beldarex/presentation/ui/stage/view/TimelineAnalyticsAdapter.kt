/*
 * Forwards TimelineAnalyticsListener drag events unchanged to StageAnalyticsAdapter, so the
 * timeline shares the stage's analytics logging.
 */
package com.beldarex.presentation.ui.stage.view

import com.beldarex.presentation.ui.timeline.v2.TimelineAnalyticsListener

class TimelineAnalyticsAdapter(
    private val analyticsListener: StageAnalyticsAdapter
) : TimelineAnalyticsListener {

    override fun logClickToDragOverlay() {
        analyticsListener.logClickToDragOverlay()
    }

    override fun logClickToDragTrimmerHandle() {
        analyticsListener.logClickToDragTrimmerHandle()
    }
}
