/*
 * Creates a DeviceInfoRepositoryImpl from three scope lookups, each matched to a constructor
 * parameter by its type, and ignores the passed parameters.
 */
package app.di8

import app.account2.DeviceInfoRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object DeviceInfoRepositoryFactory : Function2<Scope, ParametersHolder, DeviceInfoRepositoryImpl> {
    override fun invoke(scope: Scope, params: ParametersHolder) = DeviceInfoRepositoryImpl(
            scope.get(),
            scope.get(),
            scope.get()
    )
}
