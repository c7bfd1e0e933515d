package app.di6

import app.sku.SkuDetailsSynchronizer

/**
 * Registers the factory for SkuDetailsSynchronizer, resolving its three named dependencies with
 * get().
 */
object BillingPresenterDefinition {

    val instance: Instance<SkuDetailsSynchronizer> = {
        SkuDetailsSynchronizer(
            billingManager = get(),
            upsellManager = get(),
            skuDetailsRepository = get()
        )
    }
}
