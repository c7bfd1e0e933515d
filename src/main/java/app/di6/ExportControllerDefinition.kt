/*
 * Koin definition building a LabelledProductRepositoryImpl; each of its five named arguments is
 * resolved by its parameter type from the current scope.
 */
package app.di6

import org.koin.core.definition.Definition
import app.sku.LabelledProductRepositoryImpl

internal object ExportControllerDefinition {

    val instance: Definition<LabelledProductRepositoryImpl> = {
        LabelledProductRepositoryImpl(
            fallbackLabelledProductProvider = get(),
            userInteractor = get(),
            nonFatalExceptionsLogger = get(),
            pricingWorldProvider = get(),
            pricingWorldFallbackManager = get()
        )
    }
}
