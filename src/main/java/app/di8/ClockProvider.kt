package app.di8

import app.network.session.SessionRequestInterceptor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds the request decorator from the user agent, the session preferences and the cookie source.
 */
internal class ClockProvider : (Scope, ParametersHolder) -> SessionRequestInterceptor {
    override fun invoke(p1: Scope, p2: ParametersHolder): SessionRequestInterceptor {
        return SessionRequestInterceptor(p1.get(), p1.get(), p1.get())
    }
}
