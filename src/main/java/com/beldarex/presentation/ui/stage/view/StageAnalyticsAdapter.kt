/*
 * Routes timeline drag analytics to StoryboardViewModel and tags each event with
 * model.storyboard.id, which is read at call time, so it follows whichever storyboard the model
 * holds then.
 */
package com.beldarex.presentation.ui.stage.view

import com.beldarex.presentation.ui.stage.viewmodel.StoryboardViewModel
import com.beldarex.presentation.ui.timeline.view.StageAnalyticsListener

class StageAnalyticsAdapter(
    private val model: StoryboardViewModel
) : StageAnalyticsListener {

    override fun logClickToDragOverlay() {
        model.logClickToDragOverlayOnTimeline(vsid = model.storyboard.id)
    }

    override fun logClickToDragTrimmerHandle() {
        model.logClickToDragTrimmerHandle(vsid = model.storyboard.id)
    }
}
