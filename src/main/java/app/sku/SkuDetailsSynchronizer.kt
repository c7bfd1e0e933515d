/*
 * Keeps a local cache of subscription SKU details, filled from the billing manager. Reads go to
 * the repository first, and a fetch runs when the cached entries miss any requested SKU. A fetched
 * list is saved only when every price in it is complete. Each fetch also copies the billing
 * manager's last query result onto the upsell manager.
 */
package app.sku

import app.billing.ProductPurchaseService
import app.billing.SkuDetailsRepository
import app.upsell3.UpsellManager
import com.beldarex.billing.BillingManager
import com.beldarex.billing.data.SkuDetails
import com.beldarex.domain.util.get
import com.valrebex.create.framework.domain.model.user.MagistoUser

class SkuDetailsSynchronizer(
    private val billingManager: BillingManager,
    private val emptyPriceLogger: UpsellManager,
    private val skuDetailsRepository: SkuDetailsRepository,
) : ProductPurchaseService {

    override suspend fun syncUser(user: MagistoUser) {
        // Fetches details for the product ids of all the user's labelled products and discards the
        // returned list.
        user.labelledProducts.asSequence().map { it.productId }.toList().also {
            fetchSkuDetails(it)
        }
    }

    override suspend fun clearSkuDetails() {
        skuDetailsRepository.delete()
    }

    override suspend fun loadSkuDetails(skus: ArrayList<String>): List<SkuDetails>? {
        if (hasAllSkuDetails(skus).not()) {
            fetchSkuDetails(skus)
        }
        // An empty cache after the fetch, such as when prices were incomplete, triggers a second
        // fetch whose result is returned without being cached.
        return skuDetailsRepository.get().get() ?: fetchSkuDetails(skus)
    }

    suspend fun hasAllSkuDetails(skus: ArrayList<String>): Boolean {
        // A null cache gives false, and extra cached SKUs don't affect the result.
        return skuDetailsRepository.get().get()?.map { it.sku }
            ?.containsAll(skus) ?: false
    }

    suspend fun fetchSkuDetails(skus: List<String>): List<SkuDetails>? {
        return billingManager.getSubsDetails(skus)?.let {
            // Only cache the details when every price is complete
            if (it.all { details ->
                    details.price.formatted.isNotEmpty() &&
                        details.price.value > 0.0 &&
                        details.price.currencyCode.isNotEmpty()
                }
            ) {
                skuDetailsRepository.save(it)
            }
            it
        }.also {
            // This runs whether the fetch returned a list or null.
            emptyPriceLogger.billingResult = billingManager.lastSkuDetailQueryResult
        }
    }
}
