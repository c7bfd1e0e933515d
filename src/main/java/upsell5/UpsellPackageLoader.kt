package upsell5

import com.beldarex.billing.data.SkuDetails
import com.valrebex.create.framework.domain.model.Label
import com.valrebex.create.framework.upsell.domain.model.PackageDuration
import com.valrebex.create.framework.upsell.domain.model.PurchaseDetails

/**
 * Abstraction for loading upsell data. Without a duration the monthly package is loaded, and
 * without sku details no prices are filled in.
 */
interface UpsellPackageLoader {

    suspend fun loadUpsell(
        label: Label?,
        duration: PackageDuration = PackageDuration.MONTH,
        skuDetailsList: List<SkuDetails>? = null
    ): PurchaseDetails
}
