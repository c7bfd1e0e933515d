/*
 * Builds an AuthRepositoryImpl whose eight constructor arguments are each resolved from the Koin
 * scope by the declared parameter type, so every one of those types must be registered.
 */
package app.di8

import app.account2.AuthRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object AuthRepositoryFactory : Function2<Scope, ParametersHolder, AuthRepositoryImpl> {
    override fun invoke(scope: Scope, params: ParametersHolder) = AuthRepositoryImpl(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get()
    )
}
