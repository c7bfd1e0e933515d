package app.di6

import org.koin.core.definition.Definition
import org.koin.android.ext.koin.androidContext
import upsell5.AdvertisingIdProvider

/**
 * Registers AdvertisingIdProvider, built with the scope context from androidContext().
 */
object HistoryUseCaseDefinition {

    val instance: Definition<AdvertisingIdProvider> = {
        AdvertisingIdProvider(
            androidContext()
        )
    }
}
