/*
 * Koin definition building an UpsellResourcesRepositoryImpl whose only dependency, the files-dir
 * provider, comes from the scope.
 */
package app.di6

import org.koin.core.definition.Definition
import app.sku.UpsellResourcesRepositoryImpl

object UpsellResourcesRepositoryDefinition {

    val instance: Definition<UpsellResourcesRepositoryImpl> = {
        UpsellResourcesRepositoryImpl(
            filesDirProvider = get()
        )
    }
}
