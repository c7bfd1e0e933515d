package app.di8

import network.AuthApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit

/**
 * Creates the AuthApi endpoints from the app server's Retrofit.
 */
internal class AuthApiProvider : (Scope, ParametersHolder) -> AuthApi {
    override fun invoke(scope: Scope, params: ParametersHolder): AuthApi {
        return scope.get<Retrofit>().create(AuthApi::class.java)
    }
}
