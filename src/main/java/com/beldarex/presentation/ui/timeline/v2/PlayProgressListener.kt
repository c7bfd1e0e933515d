/*
 * Keeps the timeline scrolled to the playback position: each new position in milliseconds scrolls
 * the thumbnails to the current scene at that time, but only while the current scene is playing
 * and the value is not a restart.
 */
package com.beldarex.presentation.ui.timeline.v2

import com.beldarex.presentation.ui.base.state.Event
import com.beldarex.presentation.ui.stage.viewmodel.EditorStageUIModel
import com.beldarex.presentation.ui.timeline.v2.common.TimelineDuration
import com.beldarex.presentation.ui.timeline.v2.common.TimelineInstant
import com.beldarex.presentation.ui.timeline.v2.common.TimelineScene
import com.beldarex.presentation.ui.timeline.v2.common.TimelineVideoScene
import com.beldarex.presentation.ui.timeline.v2.common.timelineSceneId
import com.beldarex.presentation.ui.timeline.v2.thumbnails.scrollTo
import kotlin.jvm.internal.Ref

/**
 * prevInstantMillis is a shared mutable holder for the last position handled and is used only to
 * spot a jump back to zero.
 */
class PlayProgressListener(
    private val prevInstantMillis: Ref.IntRef,
    private val timelineView: TimelineView,
    private val model: EditorStageUIModel
) : Event.Listener<Int> {
    override fun onChanged(newInstantMillis: Int) {
        // A restart is a drop to exactly zero from a larger value, for example 4200 then 0; it is
        // skipped and 4200 is kept, so repeated zeros stay skipped until a nonzero position comes.
        val playbackRestarted = prevInstantMillis.element > newInstantMillis && newInstantMillis == 0
        if (timelineView.isCurrentScenePlaying && !playbackRestarted) {
            prevInstantMillis.element = newInstantMillis

            // A scene missing from the map gives null, which is treated like a non-video scene
            // below.
            val scene = timelineView.thumbnailsView.adapter.scenes[model.timelineSceneId] as TimelineScene?

            val instant = TimelineInstant.ofMillis(newInstantMillis.toLong())
            // Video scenes shift the position back by their source range start, for example 5000
            // with a start of 2000 gives 3000; other scenes use the position unchanged.
            val seekTime = if (scene is TimelineVideoScene) instant - TimelineDuration(scene.sourceRange.start.value) else instant

            timelineView.thumbnailsView.scrollTo(model.timelineSceneId, seekTime)
        }
    }
}
