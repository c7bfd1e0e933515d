/*
 * Koin definition that builds UpsellPreferences from the Android context registered with Koin; the
 * scope supplies nothing else and params are not read.
 */
package app.di6

import org.koin.core.scope.Scope
import upsell.preferences.UpsellPreferences
import org.koin.core.parameter.ParametersHolder
import org.koin.android.ext.koin.androidContext

internal object SettingsStoreDefinition : Function2<Scope, ParametersHolder, UpsellPreferences> {

    override fun invoke(
        scope: Scope,
        params: ParametersHolder
    ): UpsellPreferences {
        return UpsellPreferences(
            context = scope.androidContext()
        )
    }
}
