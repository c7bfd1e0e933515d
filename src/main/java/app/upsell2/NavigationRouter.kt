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
}
