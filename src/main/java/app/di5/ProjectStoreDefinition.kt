package app.di5

import account.login.LoginState
import parameter.ParametersHolder
import scope.Scope2

/**
 * Creates a singleton LoginState.
 *
 */
object ProjectStoreDefinition {

    /**
     * Instance
     *
     */
    val instance: Function2<Scope2, ParametersHolder, LoginState> = { _: Scope2, _: ParametersHolder ->
        LoginState()
    }
}
