/*
 * Analytics callbacks for clicks that start dragging an overlay or a trimmer handle.
 */
package com.beldarex.presentation.ui.timeline.v2

interface TimelineAnalyticsListener {

    fun logClickToDragOverlay()

    fun logClickToDragTrimmerHandle()

}
