package app.di8

import network.AuthApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit

/**
 * Creates the AuthApi endpoints from the app server's Retrofit.
 */
internal class LoggerProvider : (Scope, ParametersHolder) -> AuthApi {
    override fun invoke(p1: Scope, p2: ParametersHolder): AuthApi {
        return p1.get<Retrofit>().create(AuthApi::class.java)
    }
}
