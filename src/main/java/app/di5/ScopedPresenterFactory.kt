/*
 * Builds the network connectivity status on the Android context that androidContext() takes from
 * the Koin setup; the parameters are ignored.
 */
package app.di5

import org.koin.android.ext.koin.androidContext
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import com.beldarex.data.repository.NetworkConnectivityStatus

class ScopedPresenterFactory : (Scope, ParametersHolder) -> NetworkConnectivityStatus {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): NetworkConnectivityStatus =
        NetworkConnectivityStatus(context = scope.androidContext())
}
