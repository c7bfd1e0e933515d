/*
 * Resets the layout's play button and flag whenever the play-finished event fires.
 */
package com.beldarex.presentation.ui.timeline.view

import com.beldarex.presentation.ui.base.state.Event

internal class StopPlayingListener(private val layout: VideoTimelineLayout) :
    Event.Listener<Unit> {
    override fun onChanged(value: Unit) {
        layout.stopPlaying()
    }
}
