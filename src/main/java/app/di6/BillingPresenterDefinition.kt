/*
 * Koin definition building a SkuDetailsSynchronizer, with each constructor argument resolved by
 * type from the scope.
 */
package app.di6

import org.koin.core.definition.Definition
import app.sku.SkuDetailsSynchronizer

object BillingPresenterDefinition {

    val instance: Definition<SkuDetailsSynchronizer> = {
        SkuDetailsSynchronizer(
            billingManager = get(),
            emptyPriceLogger = get(),
            skuDetailsRepository = get()
        )
    }
}
