package app.di8

import network.DeviceAbTestApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit

/**
 * Creates the DeviceAbTestApi endpoints from the app server's Retrofit.
 */
internal class DeviceAbTestApiDefinition : (Scope, ParametersHolder) -> DeviceAbTestApi {
    override fun invoke(scope: Scope, params: ParametersHolder): DeviceAbTestApi {
        return scope.get<Retrofit>().create(DeviceAbTestApi::class.java)
    }
}
