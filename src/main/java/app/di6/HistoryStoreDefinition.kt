package app.di6

import upsell2.PricingWorldAccountFilter

/**
 * Registers PricingWorldAccountFilter, built only from the resolved pricing world provider.
 */
object HistoryStoreDefinition {

    val instance: Instance<PricingWorldAccountFilter> = {
        PricingWorldAccountFilter(
            pricingWorldProvider = get()
        )
    }
}
