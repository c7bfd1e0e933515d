/*
 * Answers billing questions about the user's labelled products: whether any exist, whether a label
 * and duration match one, which product to use, and whether two labels share a product. Product
 * lists come from fetchLabelledProducts and are filtered through the pricing world provider. All
 * label matching goes through findProductForLabel.
 */
package app.sku

import logging.NonFatalExceptionsLogger
import app.billing.LabelledProductsRepository
import app.upsell.fallback.FallbackLabelledProductProvider
import app.upsell.label.PricingWorldFallbackManager
import app.upsell.label.PricingWorldProvider
import app.user.remote.UserRepository
import com.beldarex.common.error.NonFatalException
import com.beldarex.domain.util.get
import com.valrebex.create.framework.domain.model.Label
import com.valrebex.create.framework.domain.model.RefreshPolicy
import com.valrebex.create.framework.domain.model.user.LabelledProduct
import com.valrebex.create.framework.upsell.domain.model.PackageDuration

internal class LabelledProductRepositoryImpl(
    private val fallbackLabelledProductProvider: FallbackLabelledProductProvider,
    private val userInteractor: UserRepository,
    private val nonFatalExceptionsLogger: NonFatalExceptionsLogger,
    private val pricingWorldProvider: PricingWorldProvider,
    private val pricingWorldFallbackManager: PricingWorldFallbackManager,
) : LabelledProductsRepository {

    /**
     * Reads the holder's unfiltered list directly, with no pricing-world filter and no remote
     * load; a missing user counts as having no products.
     */
    override suspend fun hasNoLabelledProducts(): Boolean {
        val labelledProducts = userInteractor.getUserHolder().get()?.magistoUser?.labelledProducts
        return labelledProducts.isNullOrEmpty()
    }

    override suspend fun isProductAvailable(
        label: Label?,
        duration: PackageDuration,
        prefetchedLabelledProducts: List<LabelledProduct>?,
    ): Boolean {
        // A non-null prefetched list, even an empty one, skips the fetch, and the label is matched
        // without the fallback-manager mapping.
        val actualLabelledProducts = prefetchedLabelledProducts ?: fetchLabelledProducts()

        val labelledProduct = findProductForLabel(
            products = actualLabelledProducts,
            label = label,
            duration = duration
        )

        return labelledProduct != null
    }

    override suspend fun fetchLabelledProducts(): List<LabelledProduct> {
        // Remote is tried only when the local result is null, so an empty local list is returned
        // without a remote load.
        val labelledProducts: List<LabelledProduct>? =
            loadUserLabelledProducts(RefreshPolicy.LOCAL)
                ?: loadUserLabelledProducts(RefreshPolicy.REMOTE)
        return labelledProducts ?: emptyList()
    }

    override suspend fun findLabelledProduct(label: Label, duration: PackageDuration): LabelledProduct? {
        // The label is resolved through the fallback manager before the lookup
        val actualLabel = pricingWorldFallbackManager.mapLabel(label) ?: label

        val labelledProducts: List<LabelledProduct> = fetchLabelledProducts()

        // Only when no product matches both the label and the duration does the fallback provider
        // pick from the same list, ignoring duration.
        val product = findProductForLabel(labelledProducts, actualLabel, duration)
        if (product != null) {
            return product
        }

        return fallbackLabelledProductProvider.selectProduct(
            labelledProducts = labelledProducts,
            label = actualLabel
        )
    }

    override suspend fun isSameProductForLabels(label1: Label?, label2: Label?): Boolean {
        // Equal labels, including two nulls, return true without fetching.
        if (label1 == label2) {
            return true
        }

        val labelledProducts = fetchLabelledProducts()
        val duration = PackageDuration.ANY
        val productIdForLabel1 = findProductForLabel(labelledProducts, label1, duration)?.productId
        val productIdForLabel2 = findProductForLabel(labelledProducts, label2, duration)?.productId
        // If neither label matches any product, both ids are null and the result is true.
        return productIdForLabel1 == productIdForLabel2
    }

    fun findProductForLabel(
        products: List<LabelledProduct>,
        label: Label?,
        duration: PackageDuration,
    ): LabelledProduct? {
        val labelId = pricingWorldProvider.appendSpSuffix(label)
        return when (duration) {
            PackageDuration.MONTH,
            PackageDuration.YEAR,
            -> products.firstOrNull {
                it.labels.contains(labelId) && it.packageDuration == duration.stringValue
            }
            PackageDuration.ANY -> {
                // Takes the first product carrying the label, whatever its duration, so list order
                // decides.
                products.firstOrNull { it.labels.contains(labelId) }
            }
        }
    }

    suspend fun loadUserLabelledProducts(refreshPolicy: RefreshPolicy): List<LabelledProduct>? {
        val magistoUserCallback = userInteractor.getMagistoUser(refreshPolicy)
        val magistoUser = magistoUserCallback.get()
        val userLabelledProducts = pricingWorldProvider.filterSpLabelledProducts(magistoUser, magistoUser?.labelledProducts)
        // Logs, with any load exception attached as the cause, but still returns the filtered
        // result, which may be null or empty.
        if (magistoUser == null || userLabelledProducts.isNullOrEmpty()) {
            val exception = magistoUserCallback.exceptionOrNull()
            val cause = exception?.message
            val refreshPolicyName = if (refreshPolicy == RefreshPolicy.LOCAL) "Local" else "Remote"
            val error = if (magistoUser == null) {
                "$refreshPolicyName user is null, cause: $cause"
            } else {
                "$refreshPolicyName user labelled products are empty, cause:$cause"
            }
            nonFatalExceptionsLogger.log(error)
            nonFatalExceptionsLogger.logException(NonFatalException(error, exception))
        }
        return userLabelledProducts
    }
}
