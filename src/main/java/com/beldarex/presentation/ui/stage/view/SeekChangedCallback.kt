/*
 * Adapts the timeline's five-argument seek callback to TimelineSeekV1Listener.onSeekChanged. The
 * scene id is dropped, the bubble ids are unwrapped to their string values in a new mutable list,
 * and the duration is passed as seconds.
 */
package com.beldarex.presentation.ui.stage.view

import com.beldarex.presentation.ui.timeline.v2.bubbles.TimelineBubbleId
import com.beldarex.presentation.ui.timeline.v2.common.TimelineDuration
import com.beldarex.presentation.ui.timeline.v2.common.TimelineSceneId
import com.beldarex.presentation.ui.timeline.view.StickerSeekTime

class SeekChangedCallback(
    private val seekV1Listener: TimelineSeekV1Listener
) : Function5<@ParameterName(name = "sceneId") TimelineSceneId,
        @ParameterName(name = "currentTime") StickerSeekTime,
        @ParameterName(name = "duration") TimelineDuration,
        @ParameterName(name = "isPlaying") Boolean,
        @ParameterName(name = "bubblesToDisplay") List<TimelineBubbleId>,
        Unit> {

    override fun invoke(
        sceneId: TimelineSceneId,
        currentTime: StickerSeekTime,
        duration: TimelineDuration,
        isPlaying: Boolean,
        bubblesToDisplay: List<TimelineBubbleId>
    ) {
        // sceneId goes unused here, because TimelineSeekV1Listener reads the current scene from
        // the fragment's timeline instead.
        return seekV1Listener.onSeekChanged(currentTime, isPlaying, bubblesToDisplay.map { it.value }.toMutableList(), duration.seconds)
    }
}
