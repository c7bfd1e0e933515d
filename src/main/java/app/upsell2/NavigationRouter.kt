package app.upsell2

import android.view.View

/**
 * Shows the upsell banner (snackbar) of a paid feature over a view and dismisses it; at most one
 * banner at a time.
 */
interface NavigationRouter {

    val feature: PaidFeature?

    val isShowing: Boolean

    fun show(parent: View, feature: PaidFeature)

    fun getOrCreateSnackbar(parent: View, feature: PaidFeature): UpsellSnackbar

    fun dismiss()

    // The call forms the create flow's interactions use.
    fun isBottomBarHidden(): Boolean = isShowing

    fun currentSnackbar(): PaidFeature? = feature

    fun showUpsell(parent: View, feature: PaidFeature) = show(parent, feature)

    fun showUpsellSnackbar(parent: View, feature: PaidFeature): UpsellSnackbar = getOrCreateSnackbar(parent, feature)

    fun dismissSnackbar() = dismiss()

    fun navigateToUpsell(parent: View, feature: PaidFeature) = show(parent, feature)
}
