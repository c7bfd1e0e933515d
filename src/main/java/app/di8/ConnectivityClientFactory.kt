package app.di8

import app.account2.DeviceInfoRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Its three constructor arguments are resolved by type from the scope.
 */
object ConnectivityClientFactory : Function2<Scope, ParametersHolder, DeviceInfoRepositoryImpl> {
    override fun invoke(p1: Scope, p2: ParametersHolder) = DeviceInfoRepositoryImpl(
            p1.get(),
            p1.get(),
            p1.get()
    )
}
