/*
 * Replaces any exception with NetworkUnavailableError while the device reports offline at mapping
 * time; otherwise the original exception passes through unchanged.
 */
package network.errors

import network.NetworkStatus

class NetworkExceptionMapper(private val networkConnectivityStatus: NetworkStatus) : ExceptionMapper {
    override fun mapException(exception: Throwable): Throwable =
        if (networkConnectivityStatus.isOffline()) {
            NetworkUnavailableError()
        } else {
            exception
        }
}
