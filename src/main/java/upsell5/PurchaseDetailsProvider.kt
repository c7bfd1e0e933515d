package upsell5

import ao.UserTrialProvider
import com.beldarex.billing.data.SkuDetails
import com.beldarex.common.extention.orFalse
import com.valrebex.create.framework.domain.model.Label
import com.valrebex.create.framework.upsell.domain.model.PackageDuration
import com.valrebex.create.framework.upsell.domain.model.PurchaseDetails
import async.UpsellAnalyticsSender
import app.billing.LabelledProductsRepository

class PurchaseDetailsProvider(
    private val labelledProductsRepository: LabelledProductsRepository,
    private val upsellAnalyticsSender: UpsellAnalyticsSender,
    private val userTrialProvider: UserTrialProvider
) : UpsellPackageLoader {

    /**
     * Never throws for a missing product: a missing label/duration match is reported to analytics
     * and every field comes back null.
     */
    override suspend fun loadUpsell(
        label: Label,
        duration: PackageDuration,
        skuDetailsList: List<SkuDetails>?
    ): PurchaseDetails {

        val packageDetails = labelledProductsRepository.findProduct(
            label,
            duration
        )

        if (packageDetails == null) {
            val className = PurchaseDetailsProvider::class.java.name
            upsellAnalyticsSender.recordMissing(className)
        }

        // With no package, productId is null and matches no sku, so price fields stay null too.
        val skuDetails = skuDetailsList?.firstOrNull { packageDetails?.productId == it.sku }
        return PurchaseDetails(
            accountEligibility = packageDetails?.vimeoAccountEligibility,
            priceReal = skuDetails?.price?.value,
            priceFormatted = skuDetails?.price?.formatted,
            priceCurrencyCode = skuDetails?.price?.currencyCode,
            priceWithoutDiscount = packageDetails?.title,
            productId = packageDetails?.productId,
            packageDuration = packageDetails?.packageDuration,
            hasTrial = packageDetails?.hasTrial.orFalse() && userTrialProvider.isEligible().orFalse()
        )
    }
}
