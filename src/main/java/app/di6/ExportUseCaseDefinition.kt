/*
 * Koin definition building an UpsellSnackbarManager from configuration, upsell, auth and
 * auth-interaction dependencies resolved by type.
 */
package app.di6

import app.upsell2.UpsellSnackbarManager
import org.koin.core.definition.Definition

object ExportUseCaseDefinition {

    val instance: Definition<UpsellSnackbarManager> = {
        UpsellSnackbarManager(
            configurationProvider = get(),
            upsellManager = get(),
            authDelegate = get(),
            createAuthInteraction = get()
        )
    }
}
