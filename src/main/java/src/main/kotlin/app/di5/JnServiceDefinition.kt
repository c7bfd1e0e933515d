package app.di5

import org.koin.core.scope.Scope
import network.DeviceAbTestApi
import kotlin.jvm.functions.Function2
import abtest.DeviceAbTestRepository
import org.koin.core.parameter.ParametersHolder

/**
 * Builds the device test repository around the API from the scope; parameters are unused.
 */
object JnServiceDefinition : Function2<Scope, ParametersHolder, DeviceAbTestRepository> {

    override operator fun invoke(scope: Scope, params: ParametersHolder): DeviceAbTestRepository {
        return DeviceAbTestRepository(deviceAbTestApi = scope.get<DeviceAbTestApi>())
    }
}
