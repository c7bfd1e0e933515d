package app.di6

import app.sku.SkuDetailsJsonRepository

/**
 * Registers SkuDetailsJsonRepository, which needs only the resolved files directory provider.
 */
object FilesDirUseCaseDefinition {

    val instance: Instance<SkuDetailsJsonRepository> = {
        SkuDetailsJsonRepository(
            filesDirProvider = get()
        )
    }
}
