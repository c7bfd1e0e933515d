package app.di5

import app.core.UserLogoutHandler
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Single definition for the logout flow.
 *
 */
object LogoutUseCaseDefinition {

    /**
     * Provides UserLogoutHandler for the use case
     */
    val instance: Function2<Scope, ParametersHolder, UserLogoutHandler> = { s: Scope, _: ParametersHolder ->
        UserLogoutHandler(
            s.get(),
            s.get(),
            s.get(),
            s.get(),
            s.get(),
            s.get(),
            s.get(),
        )
    }
}
