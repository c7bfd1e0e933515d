/*
 * Starts a purchase for the given SKU. It first stores the SKU as the selected product id and
 * rejects a blank one. It then fetches the current user and branches three ways. A guest is routed
 * to authorisation through an AuthRequired result. A free-package user subscribes directly. Any
 * other user has the purchase history checked for their current product, then either upgrades or
 * subscribes. A failure to get the user is logged as a general billing error.
 */
package app.purchase

import com.beldarex.domain.util.Result
import com.valrebex.create.framework.upsell.domain.model.error.PresentationBillingError
import kotlin.collections.contains
import logging.AppLogger
import app.upsell4.UpsellResult

class SubscribeLambda(val viewModel: PurchaseViewModel, val mAppSKU: String) {

    suspend operator fun invoke() {
        viewModel.logUpsellMessage("Subscribing to product:$mAppSKU")
        // The id is saved before validation, so even a blank SKU ends up stored.
        viewModel.savedStateHandle.set("selected_product_id", mAppSKU)
        // mAppSKU is a non-null String, so this check behaves as isBlank.
        if (mAppSKU.isNullOrBlank()) {
            viewModel.logBillingError(PresentationBillingError.NoSelectedProductId)
            return
        }

        viewModel.logUpsellMessage("Getting Acme user:$mAppSKU")
        val result = viewModel.userInteractor.getCurrentUser()
        if (result is Result.Success) {
            val user = result.value
            // Guest user needs to be redirected to Authorisation
            if (user.isGuest) {
                "User is guest, authorizing user".let(viewModel::logUpsellMessage)
                // Without a current activity nothing is emitted and only an error is logged.
                viewModel.currentActivityProvider.provide()?.let {
                    viewModel.upsellManager.emit(
                        UpsellResult.AuthRequired(viewModel.trigger, viewModel.upsellOrigin, viewModel.initialLabel, it)
                    )
                } ?: AppLogger.e("PurchaseViewModel: provideAuthRequiredState: activity is null")
            } else if (user.magistoUser.capabilities.isFreePackage) {
                "Launch billing manager flow".let(viewModel::logUpsellMessage)
                viewModel.billingManager.subscribe(mAppSKU)
            } else {
                // Example: if some past purchase lists the user's productId among its skus, the
                // user is upgraded from that product to mAppSKU. If no purchase lists it, a fresh
                // subscription is started.
                viewModel.billingManager.getPurchasesHistory()
                    .purchases.any { it.skus.contains(user.magistoUser.productId) }
                    .let {
                        if (it) {
                            "Upgrade user to a new subscription".let(viewModel::logUpsellMessage)
                            // This branch is reached only when a history entry's skus matched
                            // productId.
                            viewModel.billingManager.upgrade(user.magistoUser.productId!!, mAppSKU)
                        } else {
                            "Launch billing manager flow after checking purchase history".let(
                                viewModel::logUpsellMessage
                            )
                            viewModel.billingManager.subscribe(mAppSKU)
                        }
                    }
            }
        }
        // This is separate from the Success branch: any exception carried by the result is wrapped
        // in a General error and logged.
        result.exceptionOrNull()?.let {
            viewModel.logBillingError(
                PresentationBillingError.General(
                    "Could not get Acme user", it
                )
            )
        }
    }
}
