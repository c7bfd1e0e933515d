/*
 * Playback callbacks: playing from an instant within a scene, and pausing.
 */
package com.beldarex.presentation.ui.timeline.v2

import com.beldarex.presentation.ui.timeline.v2.common.TimelineInstant
import com.beldarex.presentation.ui.timeline.v2.common.TimelineSceneId

interface TimelinePlayStatusListener {

    fun onPlay(sceneId: TimelineSceneId, instant: TimelineInstant)

    fun onPause()

}
