/*
 * Passes each ready-to-play boolean from the event straight to the timeline view's current-scene
 * ready state.
 */
package com.beldarex.presentation.ui.timeline.v2

import com.beldarex.presentation.ui.base.state.Event

class ReadyToPlayListener(private val timelineView: TimelineView) : Event.Listener<Boolean> {
    override fun onChanged(value: Boolean) {
        timelineView.setCurrentSceneReadyToPlay(value)
    }
}
