package com.beldarex.presentation.ui.timeline.v2

/**
 * Reports timeline drag interactions for analytics.
 */
internal interface TimelineAnalyticsListener {

    fun logClickToDragOverlay()

    fun logClickToDragTrimmerHandle()

}
