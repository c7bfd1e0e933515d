/*
 * Reacts to play-ready Boolean events for one stage. When that stage is the view model's current
 * scene, it updates the timeline's play state and the fragment's scene-ready container.
 */
package com.beldarex.presentation.ui.stage.view

import com.beldarex.presentation.ui.base.state.Event
import com.beldarex.presentation.ui.stage.viewmodel.EditorStageUIModel
import com.beldarex.presentation.ui.timeline.v2.TimelineABWrapper
import com.beldarex.presentation.ui.timeline.v2.TimelineABWrapperV1

class PlayReadyListener(
    private val fragment: StageFragment,
    private val currentStage: EditorStageUIModel,
    private val timeline: TimelineABWrapper,
) : Event.Listener<Boolean> {

    override fun onChanged(event: Boolean) {
        // Events that arrive while another scene is current are ignored.
        if (fragment.viewModel.currentSceneId == currentStage.id) {
            (timeline as TimelineABWrapperV1).view.updatePlayState(event)
            fragment.updateSceneReadyInContainer(ready = event)
        }
    }
}
