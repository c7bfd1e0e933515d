/*
 * Builds SessionPreferences from the scope's Android context and a DeviceIdProvider resolved from
 * that same scope, ignoring the passed parameters.
 */
package app.di8

import org.koin.android.ext.koin.androidContext
import com.beldarex.common.util.DeviceIdProvider
import app.data.SessionPreferences
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

val SessionPreferencesFactory: ((Scope, ParametersHolder) -> SessionPreferences) = { scope, _ ->
    SessionPreferences(
        context = scope.androidContext(),
        deviceIdProvider = scope.get<DeviceIdProvider>()
    )
}
