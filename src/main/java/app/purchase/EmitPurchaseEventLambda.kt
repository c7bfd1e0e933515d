/*
 * Emits a Cancelled upsell result carrying the view model's trigger.
 */
package app.purchase

import app.upsell4.UpsellResult

class EmitPurchaseEventLambda(val viewModel: PurchaseViewModel) {

    suspend operator fun invoke() {
        viewModel.upsellManager.emit(UpsellResult.Cancelled(viewModel.trigger))
    }
}
