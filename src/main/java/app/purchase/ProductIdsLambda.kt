package app.purchase

internal suspend fun ProductIdsLambda(viewModel: PurchaseViewModel): Any? {
    val products = viewModel.labelledProductsRepository.fetchLabelledProducts()
    val productIds = products.map { it.productId }
    // Cached products are looked up only for the labelled product IDs; an empty label list queries
    // none.
    return viewModel.billingCacheRepository.loadSkuDetails(ArrayList(productIds))
}
