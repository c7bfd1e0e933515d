/*
 * Builds the device event handler from the device event delegate and device repository, each
 * resolved from the scope on every call; the parameters are unused.
 */
package app.di5

import app.core.DeviceEventHandler
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

class FeatureFactory : (Scope, ParametersHolder) -> DeviceEventHandler {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): DeviceEventHandler {
        return DeviceEventHandler(
            deviceEventDelegate = scope.get(),
            deviceRepository = scope.get()
        )
    }
}
