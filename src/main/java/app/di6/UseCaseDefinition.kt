package app.di6

import upsell5.ObfuscatedUserIdProvider

object UseCaseDefinition {

    val instance: Instance<ObfuscatedUserIdProvider> = {
        ObfuscatedUserIdProvider(
            get()
        )
    }
}
