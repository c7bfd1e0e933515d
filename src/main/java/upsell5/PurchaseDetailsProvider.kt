/*
 * Builds PurchaseDetails for a label and duration by looking up the labelled product and matching
 * its productId against the given SkuDetails for price data. A missing product is reported to the
 * CacheStore but does not stop the build: the product fields then come out null. hasTrial needs
 * both a trial product and an eligible user.
 */
package upsell5

import trial.TrialEligibilityProvider
import com.beldarex.billing.data.SkuDetails
import com.beldarex.common.extention.orFalse
import com.valrebex.create.framework.domain.model.Label
import com.valrebex.create.framework.upsell.domain.model.PackageDuration
import com.valrebex.create.framework.upsell.domain.model.PurchaseDetails
import async.CacheStore
import app.billing.LabelledProductsRepository

class PurchaseDetailsProvider(
    private val labelledProductsRepository: LabelledProductsRepository,
    private val upsellAnalyticsSender: CacheStore,
    private val userTrialProvider: TrialEligibilityProvider
) : UpsellPackageLoader {

    override suspend fun loadUpsell(
        label: Label?,
        duration: PackageDuration,
        skuDetailsList: List<SkuDetails>?
    ): PurchaseDetails {

        // A null label skips the lookup and counts as not found.
        val packageDetails = label?.let { labelledProductsRepository.findLabelledProduct(it, duration) }

        if (packageDetails == null) {
            val className = PurchaseDetailsProvider::class.java.name
            upsellAnalyticsSender.onProductNotFound(className)
        }

        // If the list is null or no SKU matches, the price fields are null while the product
        // fields remain.
        val skuDetails = skuDetailsList?.firstOrNull { packageDetails?.productId == it.sku }
        return PurchaseDetails(
            vimeoAccountEligibility = packageDetails?.vimeoAccountEligibility,
            price = skuDetails?.price?.value,
            priceText = skuDetails?.price?.formatted,
            currency = skuDetails?.price?.currencyCode,
            title = packageDetails?.title,
            productId = packageDetails?.productId,
            packageDuration = packageDetails?.packageDuration,
            hasTrial = packageDetails?.hasTrial.orFalse() && userTrialProvider.isTrialEligible
        )
    }
}
