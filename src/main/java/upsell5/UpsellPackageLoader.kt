package upsell5

import com.beldarex.billing.data.SkuDetails
import com.valrebex.create.framework.domain.model.Label
import com.valrebex.create.framework.upsell.domain.model.PackageDuration
import com.valrebex.create.framework.upsell.domain.model.PurchaseDetails

/**
 * Abstraction for loading upsell data.
 */
interface UpsellPackageLoader {

    /**
     * Without a duration a monthly package is looked up; without the packages no price is filled in.
     */
    suspend fun loadUpsell(
        label: Label,
        duration: PackageDuration = PackageDuration.MONTH,
        skuDetailsList: List<SkuDetails>? = null
    ): PurchaseDetails
}
