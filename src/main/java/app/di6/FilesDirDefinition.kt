package app.di6

import app.sku.UpsellResourcesRepositoryImpl

/**
 * Registers UpsellResourcesRepositoryImpl, which needs only the resolved files directory provider.
 */
object FilesDirDefinition {

    val instance: Instance<UpsellResourcesRepositoryImpl> = {
        UpsellResourcesRepositoryImpl(
            filesDirProvider = get()
        )
    }
}
