/*
 * Handles paid-style upsells on the style screen. Selecting a paid style shows a PaidStyleUsed
 * snackbar, whose callback shows or hides the screen's bottom bar. Selecting a free style or
 * nothing either shows the bottom bar or dismisses the snackbar, depending on whether the router
 * reports the bar hidden. onCreate stores the scope used by the callback and by account changes,
 * which reload styles on the main thread, and onDestroy clears it. onStop dismisses the snackbar.
 * onResume recomputes bottom bar visibility from the view model's selected style.
 */
package com.valrebex.create.framework.presentation.creation.interaction

import androidx.lifecycle.LifecycleOwner
import com.beldarex.presentation.ui.style.StyleInteraction
import com.beldarex.presentation.ui.style.StyleScope
import com.beldarex.presentation.ui.style.viewmodel.StyleUiModel
import com.google.android.material.snackbar.BaseTransientBottomBar
import app.upsell2.NavigationRouter
import app.upsell2.PaidStyleUsed
import app.upsell2.UpsellSnackbar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import upsell.base.AccountChangeObserver

class FrameworkStyleInteraction(
    onUserAccountChanged: Flow<Unit>,
    private val snackbarManager: NavigationRouter
) : AccountChangeObserver(onUserAccountChanged), StyleInteraction {

    /**
     * This holds the latest selection, which onShown reads to decide bar visibility.
     */
    private var selectedStyle: StyleUiModel? = null
    /**
     * onDismissed always hides the bar, while onShown shows it only if a style is selected. Both
     * go through screenScope, so they have no effect after onDestroy.
     */
    private val bottomBarCallback = object : BaseTransientBottomBar.BaseCallback<UpsellSnackbar>() {
        override fun onDismissed(transientBottomBar: UpsellSnackbar, event: Int) {
            screenScope?.setBottomBarVisibility(false)
        }

        override fun onShown(transientBottomBar: UpsellSnackbar) {
            screenScope?.setBottomBarVisibility(selectedStyle != null)
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        snackbarManager.dismissSnackbar()
    }

    override fun onSelectedStyleChanged(scope: StyleScope, selectedStyle: StyleUiModel?): Boolean {
        this.selectedStyle = selectedStyle
        // Only a selected style with pay set produces an upsell. A free style or a cleared
        // selection gives null.
        val snackbarUpsell = if (selectedStyle != null) {
            val styleCategory = scope.viewModel.styleCategory
            if (selectedStyle.pay) {
                // Styles without a category are reported under "All"
                PaidStyleUsed(selectedStyle.id, styleCategory ?: "All", selectedStyle.packageType, selectedStyle.label)
            } else {
                null
            }
        } else {
            null
        }
        if (snackbarUpsell != null) {
            // The snackbar is built here but shown only after the callback is attached, so onShown
            // fires with the callback already in place.
            val upsellSnackbar = snackbarManager.showUpsellSnackbar(scope.requireView(), snackbarUpsell)
            // Removing before adding keeps the callback registered at most once on this snackbar,
            // even if it was attached earlier.
            upsellSnackbar.removeCallback(bottomBarCallback)
            upsellSnackbar.addCallback(bottomBarCallback)
            upsellSnackbar.show()
        } else if (!snackbarManager.isBottomBarHidden()) {
            scope.setBottomBarVisibility(isVisible = true)
        } else {
            snackbarManager.dismissSnackbar()
        }
        // The toolbar button is active for any selection, paid or free.
        scope.setToolbarButtonActivated(isActivated = selectedStyle != null)
        return true
    }

    private var screenScope: StyleScope? = null

    override suspend fun onAccountChanged() {
        // loadStyles runs on the main dispatcher, whatever thread the account flow delivers on.
        withContext(Dispatchers.Main) {
            screenScope?.loadStyles()
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        screenScope = owner.toScreenScope()
        startObserving()
    }

    override fun onResume(owner: LifecycleOwner) {
        val scope = owner.toScreenScope()
        // This uses a scope freshly taken from the owner rather than the stored screenScope.
        scope.setBottomBarVisibility(isVisible = scope.viewModel.selectedStyle.value != null)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        cancelObserving()
        screenScope = null
    }
}
