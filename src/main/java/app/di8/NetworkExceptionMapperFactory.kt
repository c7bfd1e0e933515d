/*
 * Builds the NetworkExceptionMapper that MediaModule registers as the ExceptionMapper singleton,
 * passing the scope's NetworkStatus as its connectivity status.
 */
package app.di8

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import network.NetworkStatus
import network.errors.NetworkExceptionMapper

internal class NetworkExceptionMapperFactory : (Scope, ParametersHolder) -> NetworkExceptionMapper {
    override fun invoke(scope: Scope, params: ParametersHolder): NetworkExceptionMapper {
        return NetworkExceptionMapper(
            networkConnectivityStatus = scope.get<NetworkStatus>()
        )
    }
}
