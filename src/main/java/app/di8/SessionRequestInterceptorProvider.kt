package app.di8

import app.network.session.SessionRequestInterceptor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds the request decorator from the user agent, the session preferences and the cookie source.
 */
internal class SessionRequestInterceptorProvider : (Scope, ParametersHolder) -> SessionRequestInterceptor {
    override fun invoke(scope: Scope, params: ParametersHolder): SessionRequestInterceptor {
        return SessionRequestInterceptor(scope.get(), scope.get(), scope.get())
    }
}
