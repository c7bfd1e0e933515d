/*
 * Keeps the storyboard's paid-duration label in step with the limit. Every duration change pushes
 * a label to the view model: the paid feature label when the duration exceeds the limit, and null
 * otherwise, which clears it. Account-change observation from DurationLimitGate runs from onCreate
 * to onDestroy.
 */
package com.valrebex.create.framework.presentation.creation.interaction

import androidx.lifecycle.LifecycleOwner
import com.beldarex.presentation.ui.gallery.interaction.StoryboardInteraction
import com.beldarex.presentation.ui.gallery.interaction.StoryboardScope
import com.beldarex.presentation.ui.upsell.PaidFeatureLabel
import com.beldarex.presentation.ui.upsell.PaidFeatureLabelProvider
import labels.DurationLabelSupplier
import kotlinx.coroutines.flow.Flow
import app.di6.DurationLimitationFunction
import upsell.base.DurationLimitGate

class FrameworkStoryboardInteraction(
    onUserAccountChanged: Flow<Unit>,
    currentDurationLimitation: DurationLimitationFunction,
    featureLabelProvider: PaidFeatureLabelProvider
) :
    DurationLimitGate(onUserAccountChanged, currentDurationLimitation),
    StoryboardInteraction {
    override fun onDurationChanged(scope: StoryboardScope, duration: Float) {
        // A duration over the limit yields the cached label. Dropping back under the limit passes
        // null, so the label disappears.
        val durationLabel = if (exceedsDurationLimit(duration)) {
            this.durationLabel.value
        } else {
            null
        }
        scope.viewModel.setDurationLabel(durationLabel)
    }

    /**
     * This is initialized at construction even though it is declared below its use. Being lazy,
     * DurationLabelSupplier runs only the first time a duration exceeds the limit, and its label
     * is reused after that.
     */
    private val durationLabel: Lazy<PaidFeatureLabel> = lazy(DurationLabelSupplier(featureLabelProvider))

    override fun onCreate(owner: LifecycleOwner) {
        startObserving()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        cancelObserving()
    }
}
