package app.di8

import appcontext.ContextAccess
import com.beldarex.common.util.DeviceIdProvider
import app.data.SessionPreferences
import injection.Scope2
import parameters.ParametersHolder

/**
 * Builds SessionPreferences from the application context and the scope's DeviceIdProvider; the
 * supplied parameters are never read.
 */
val DeviceInfoFactory: ((Scope2, ParametersHolder) -> SessionPreferences) = { scope, _ ->
    SessionPreferences(
        context = ContextAccess.applicationContext(scope),
        deviceIdProvider = scope.get(null, DeviceIdProvider::class, null)
    )
}
