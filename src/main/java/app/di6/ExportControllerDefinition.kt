package app.di6

import app.sku.LabelledProductRepositoryImpl

/**
 * Registers LabelledProductRepositoryImpl; a fallback provider and a fallback manager are both
 * resolved alongside the pricing world provider.
 */
object ExportControllerDefinition {

    val instance: Instance<LabelledProductRepositoryImpl> = {
        LabelledProductRepositoryImpl(
            fallbackLabelledProductProvider = get(),
            userRepository = get(),
            logger = get(),
            pricingWorldProvider = get(),
            pricingWorldFallbackManager = get()
        )
    }
}
