/*
 * Koin definition building a SkuDetailsJsonRepository around a files-dir provider resolved from
 * the scope.
 */
package app.di6

import org.koin.core.definition.Definition
import app.sku.SkuDetailsJsonRepository

internal object FilesDirUseCaseDefinition {

    val instance: Definition<SkuDetailsJsonRepository> = {
        SkuDetailsJsonRepository(
            filesDirProvider = get()
        )
    }
}
