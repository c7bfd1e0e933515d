package app.di8

import app.account2.AuthRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * All eight constructor arguments are resolved by type, so each type must be registered exactly
 * once in the scope.
 */
object NetworkClientFactory : Function2<Scope, ParametersHolder, AuthRepositoryImpl> {
    override fun invoke(p1: Scope, p2: ParametersHolder) = AuthRepositoryImpl(
            p1.get(),
            p1.get(),
            p1.get(),
            p1.get(),
            p1.get(),
            p1.get(),
            p1.get(),
            p1.get()
    )
}
