package app.di5

import app.core.UserLogoutHandler
import parameter.ParametersHolder
import scope.Scope2

/**
 * Single definition for the logout flow.
 *
 */
object LogoutUseCaseDefinition {

    /**
     * Provides UserLogoutHandler for the use case
     */
    val instance: Function2<Scope2, ParametersHolder, UserLogoutHandler> = { s: Scope2, _: ParametersHolder ->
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
