/*
 * Koin definition building an UpsellBannerConfigProvider from plan-name, resource,
 * purchase-details, pricing-world and string providers resolved by type.
 */
package app.di6

import org.koin.core.definition.Definition
import upsell.UpsellBannerConfigProvider

object ProjectExportDefinition {

    val instance: Definition<UpsellBannerConfigProvider> = {
        UpsellBannerConfigProvider(
            upsellPlanNameProvider = get(),
            uiUpsellResourceProvider = get(),
            purchaseDetailsProvider = get(),
            pricingWorldProvider = get(),
            stringsProvider = get()
        )
    }
}
