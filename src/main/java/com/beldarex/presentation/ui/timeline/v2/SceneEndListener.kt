/*
 * On each scene-end signal, stops playback when the current scene is playing and onSceneEndReached
 * returns false for it.
 */
package com.beldarex.presentation.ui.timeline.v2

import com.beldarex.presentation.ui.base.state.Event
import kotlin.Unit

class SceneEndListener(private val timelineView: TimelineView) : Event.Listener<Unit> {
    /**
     * onSceneEndReached is called only while playing; with no current scene, the elvis yields Unit
     * and nothing happens.
     */
    override fun onChanged(value: Unit) = timelineView.currentSceneId?.let { sceneId ->
        if (timelineView.isCurrentScenePlaying && !timelineView.onSceneEndReached(sceneId)) {
            timelineView.setPlaybackStopped()
        }
    } ?: Unit
}
