/*
 * Loads the upsell screen in two passes that share the saved state keys and the view state. The
 * first pass resolves the default upsell without SKU details and without reporting errors, so
 * provisional content can show at once. The second pass gets the product ids on the IO dispatcher,
 * resolves the same default upsell again with error reporting on, and overwrites the saved
 * selection and the content. The empty-price check and the purchased-plan check follow only after
 * that.
 */
package app.purchase

import com.valrebex.create.framework.upsell.domain.model.PackageType
import com.valrebex.create.framework.upsell.domain.model.error.PresentationBillingError
import com.valrebex.create.framework.upsell.domain.model.hasEmptyPrice
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.purchase.PurchaseViewModel.ViewState

class LoadUpsellResourceLambda(val viewModel: PurchaseViewModel) {

    suspend operator fun invoke() {
        // An empty repository logs a general billing error and returns early, so no state is set
        // and closeIfPlanPurchased is not reached.
        if (viewModel.upsellResourcesRepository.isEmpty()) {
            viewModel.logBillingError(
                PresentationBillingError.General("There are no saved upsell resources")
            )
            return
        }

        val hardCodedUpsellDetails =
            viewModel.purchaseDetailsProvider.loadUpsell(viewModel.initialLabel)
        // The package type comes from the title of the hard-coded upsell details for the initial
        // label.
        val packageType = PackageType.findByValueOrBusiness(hardCodedUpsellDetails.title)
        val defaultUpsell = viewModel.loadUpsellResourceFor(viewModel.initialLabel, packageType, false, null)
        val savedUpsellResource = viewModel.resolveUpsell(defaultUpsell, packageType, reportErrors = false, skuDetails = emptyList())
        // Writing both keys on each pass keeps the saved product id matching the saved upsell.
        viewModel.savedStateHandle.set("selected_product_id", savedUpsellResource.product.productId)
        viewModel.savedStateHandle.set("ui_upsell", savedUpsellResource)
        // This provisional Content uses false and is replaced by Content with true after the
        // second pass.
        viewModel.state.value = ViewState.Content(savedUpsellResource, false)

        // The resource is resolved a second time, now with the loaded product ids
        val productIds = withContext(Dispatchers.IO) {
            ProductIdsLambda(viewModel)
        }
        viewModel.resolveUpsell(
            defaultUpsell,
            packageType,
            reportErrors = true,
            skuDetails = productIds.orEmpty()
        ).let {
            viewModel.savedStateHandle.set("selected_product_id", it.product.productId)
            viewModel.savedStateHandle.set("ui_upsell", it)

            viewModel.state.value = ViewState.Content(it, true)

            // The price is checked only on the final resolution, because the first pass had no SKU
            // details.
            if (it.hasEmptyPrice()) {
                viewModel.logBillingError(PresentationBillingError.EmptyPrice)
            }
        }
        // This runs only after the final content is set.
        viewModel.closeIfPlanPurchased()
    }
}
