/*
 * Suspends while it renders every state flow value through a ViewStateCollector bound to the
 * dialog.
 */
package app.purchase

import com.valrebex.create.framework.upsell.presentation.purchase.PurchaseDialog

internal suspend fun ViewStateObserverLambda(viewModel: PurchaseViewModel, dialog: PurchaseDialog) {
    viewModel.stateFlow.collect(ViewStateCollector(dialog))
}
