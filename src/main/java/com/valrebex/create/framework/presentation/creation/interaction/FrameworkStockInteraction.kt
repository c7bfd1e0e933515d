/*
 * Gates stock asset selection behind stock access. A click that would select an asset shows a
 * StockFeature upsell when the user lacks stock, but the asset is toggled either way. When an
 * account change grants stock, a StockFeature snackbar that is still showing gets dismissed.
 * Observation runs from onCreate to onDestroy, and onDestroy also dismisses any snackbar.
 */
package com.valrebex.create.framework.presentation.creation.interaction

import androidx.lifecycle.LifecycleOwner
import com.beldarex.presentation.ui.gallery.interaction.StockInteraction
import com.beldarex.presentation.ui.gallery.interaction.StockScope
import com.beldarex.presentation.ui.gallery.viewmodel.AssetUiModel
import app.upsell2.NavigationRouter
import app.upsell2.StockFeature
import app.di6.HasStockFunction
import kotlinx.coroutines.flow.Flow
import upsell.base.AccountChangeObserver

class FrameworkStockInteraction(
    onUserAccountChanged: Flow<Unit>,
    private val hasStock: HasStockFunction,
    private val snackbarManager: NavigationRouter
) : AccountChangeObserver(onUserAccountChanged), StockInteraction {
    override fun onStockClicked(scope: StockScope, asset: AssetUiModel): Boolean {
        // This is read before toggle, because toggle flips the selection that this check depends
        // on.
        val isGoingToBeSelected = !scope.galleryViewModel.isAssetSelected(asset)

        if (!hasStock() && isGoingToBeSelected) {
            val anchorView = scope.requireParentView()
            snackbarManager.showUpsellSnackbar(anchorView, StockFeature).show()
        }

        scope.galleryViewModel.toggle(asset)

        // The method returns true for every click, whether or not an upsell was shown.
        return true
    }

    private var screenScope: StockScope? = null

    override suspend fun onAccountChanged() {
        // Only a StockFeature snackbar is dismissed, and only once stock is available. Other
        // upsell snackbars are left showing.
        if (hasStock()) {
            val currentSnackbar = snackbarManager.currentSnackbar()
            if (currentSnackbar is StockFeature) {
                snackbarManager.dismissSnackbar()
            }
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        screenScope = owner.toScreenScope()
        startObserving()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        cancelObserving()
        snackbarManager.dismissSnackbar()
    }
}
