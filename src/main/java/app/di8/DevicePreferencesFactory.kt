/*
 * Koin factory lambda that builds DevicePreferences from the Android context held by the receiver
 * scope.
 */
package app.di8

import org.koin.android.ext.koin.androidContext
import app.data.DevicePreferences
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

val DevicePreferencesFactory: (Scope.(ParametersHolder) -> DevicePreferences) = {
            DevicePreferences(androidContext())
        }
