/*
 * Koin definition building a PricingWorldAccountFilter whose only dependency is the scope's
 * pricing-world provider.
 */
package app.di6

import org.koin.core.definition.Definition
import upsell2.PricingWorldAccountFilter

internal object HistoryStoreDefinition {

    val instance: Definition<PricingWorldAccountFilter> = {
        PricingWorldAccountFilter(
            pricingWorldProvider = get()
        )
    }
}
