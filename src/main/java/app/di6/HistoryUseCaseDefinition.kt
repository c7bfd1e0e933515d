package app.di6

import appcontext.getScopeContext
import upsell5.AdvertisingIdProvider

/**
 * Registers AdvertisingIdProvider, built with the scope context from getScopeContext().
 */
object HistoryUseCaseDefinition {

    val instance: Instance<AdvertisingIdProvider> = {
        AdvertisingIdProvider(
            getScopeContext()
        )
    }
}
