/*
 * Adds upsell behaviour to the gallery host on top of DurationLimitGate. When an added non-stock
 * asset pushes the estimated duration past the limit, it shows a duration upsell through
 * NavigationRouter. It also hides the assets bottom bar whenever the router reports it hidden.
 * onCreate stores the screen scope and starts account-change observation, and onDestroy clears the
 * scope and cancels. An account change refreshes the stock label through the stored scope's view
 * model.
 */
package com.valrebex.create.framework.presentation.creation.interaction

import androidx.lifecycle.LifecycleOwner
import com.beldarex.domain.model.gallery.isStock
import com.beldarex.presentation.ui.gallery.interaction.GalleryHostInteraction
import com.beldarex.presentation.ui.gallery.interaction.GalleryHostScope
import com.beldarex.presentation.ui.gallery.viewmodel.EstimatedDuration
import com.google.android.material.tabs.TabLayout
import app.upsell2.DurationLimitExceeded
import app.upsell2.NavigationRouter
import app.di6.CurrentDurationLimitationFunction
import kotlinx.coroutines.flow.Flow
import upsell.base.DurationLimitGate

class FrameworkGalleryHostInteraction(
    onUserAccountChanged: Flow<Unit>,
    currentDurationLimitation: CurrentDurationLimitationFunction,
    private val snackbarManager: NavigationRouter
) :
    DurationLimitGate(onUserAccountChanged, currentDurationLimitation), GalleryHostInteraction {

    /**
     * The bottom bar can be shown only when the router does not report it as hidden.
     */
    override val isAssetsBottomBarCanBeShown: Boolean
        get() = !snackbarManager.isBottomBarHidden()

    /**
     * Any tab switch dismisses the current snackbar, whatever it shows.
     */
    override fun onSelectedTabChanged(tab: TabLayout.Tab) {
        snackbarManager.dismissSnackbar()
    }

    override fun onEstimatedDurationChanged(scope: GalleryHostScope, model: EstimatedDuration) {
        // An upsell is shown only when no snackbar is already up, so a visible one is never
        // replaced. All three conditions must hold: an asset was just added, that asset is not
        // stock, and the duration is over the limit.
        if (snackbarManager.currentSnackbar() == null) {
            if (model.isAssetAdded && !model.asset.isStock && exceedsDurationLimit(model.estimatedDuration)) {
                val anchorView = scope.requireView()
                snackbarManager.showUpsell(anchorView, DurationLimitExceeded(durationLimit()))
            }
        }
    }

    private var screenScope: GalleryHostScope? = null

    override suspend fun onAccountChanged() {
        // This does nothing once onDestroy has cleared the scope, or when the scope has no view
        // model.
        screenScope?.viewModel?.refreshStockLabel()
    }

    override fun onCreate(owner: LifecycleOwner) {
        screenScope = owner.toScreenScope()
        startObserving()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        screenScope = null
        cancelObserving()
    }
}
