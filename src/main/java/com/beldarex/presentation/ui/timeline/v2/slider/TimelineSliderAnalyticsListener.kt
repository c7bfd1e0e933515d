/*
 * Declares two no-argument callbacks for a finished pin touch and a finished bubble touch.
 */
package com.beldarex.presentation.ui.timeline.v2.slider

interface TimelineSliderAnalyticsListener {
    fun onScenePinFinishedTouch()

    fun onBubbleFinishedTouch()
}
