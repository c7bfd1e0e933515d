/*
 * Watches story duration changes against the limit from StoryDurationLimitationFunction, which it
 * gets through DurationLimitGate. Whenever a change exceeds the limit, it shows a
 * DurationLimitExceeded upsell anchored to the parent view. freeVideoDuration exposes that same
 * limit to the story screen. Observation starts in onCreate and is cancelled in onDestroy.
 */
package com.valrebex.create.framework.presentation.creation.interaction

import androidx.lifecycle.LifecycleOwner
import com.beldarex.presentation.ui.creation.model.DurationItem
import com.beldarex.presentation.ui.gallery.interaction.StoryInteraction
import com.beldarex.presentation.ui.gallery.interaction.StoryScope
import app.upsell2.DurationLimitExceeded
import app.upsell2.NavigationRouter
import app.di6.StoryDurationLimitationFunction
import kotlinx.coroutines.flow.Flow
import upsell.base.DurationLimitGate

class FrameworkStoryInteraction(
    onUserAccountChanged: Flow<Unit>,
    currentDurationLimitation: StoryDurationLimitationFunction,
    private val snackbarManager: NavigationRouter
) :
    DurationLimitGate(onUserAccountChanged, currentDurationLimitation), StoryInteraction {

    override val freeVideoDuration: Int?
        get() = durationLimit()

    override fun onDurationChanged(scope: StoryScope, item: DurationItem) {
        // The integer duration is converted to Float for exceedsDurationLimit. There is no check
        // for an existing snackbar here, so every change over the limit calls showUpsell again.
        if (exceedsDurationLimit(item.duration.toFloat())) {
            val anchorView = scope.requireParentView()
            snackbarManager.showUpsell(anchorView, DurationLimitExceeded(freeVideoDuration))
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        startObserving()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        cancelObserving()
    }
}
