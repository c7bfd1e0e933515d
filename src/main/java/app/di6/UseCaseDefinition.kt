/*
 * Koin definition constructing the imported user-id provider, passing its one argument resolved by
 * type.
 */
package app.di6

import org.koin.core.definition.Definition
import upsell5.ObfuscatedUserIdProvider

object UseCaseDefinition {

    val instance: Definition<ObfuscatedUserIdProvider> = {
        ObfuscatedUserIdProvider(
            get()
        )
    }
}
