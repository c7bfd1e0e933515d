package app.di6

import upsell.UpsellBannerConfigProvider

/**
 * Registers UpsellBannerConfigProvider, built from plan name, resource, package loader, pricing
 * world and string dependencies.
 */
object ProjectExportDefinition {

    val instance: Instance<UpsellBannerConfigProvider> = {
        UpsellBannerConfigProvider(
            upsellPlanNameProvider = get(),
            upsellResourceFactory = get(),
            upsellPackageLoader = get(),
            pricingWorldProvider = get(),
            strings = get()
        )
    }
}
