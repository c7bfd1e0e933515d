/*
 * Suspends while it sends every view model effect to a UiEventCollector bound to the dialog.
 */
package app.purchase

import com.valrebex.create.framework.upsell.presentation.purchase.PurchaseDialog

internal suspend fun UiEventObserverLambda(viewModel: PurchaseViewModel, dialog: PurchaseDialog) {
    viewModel.effects.collect(UiEventCollector(dialog))
}
