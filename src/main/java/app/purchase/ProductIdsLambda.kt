/*
 * Fetches the labelled products and looks up billing SKU details for their product ids.
 */
package app.purchase

import com.beldarex.billing.data.SkuDetails

internal suspend fun ProductIdsLambda(viewModel: PurchaseViewModel): List<SkuDetails>? {
    val products = viewModel.labelledProductsRepository.fetchLabelledProducts()
    val productIds = products.map { it.productId }
    // A null result from the cache is returned unchanged.
    return viewModel.billingCacheRepository.loadSkuDetails(ArrayList(productIds))
}
