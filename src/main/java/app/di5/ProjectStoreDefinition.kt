package app.di5

import account.login.LoginState
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Creates a singleton LoginState.
 *
 */
object ProjectStoreDefinition {

    /**
     * Instance
     *
     */
    val instance: Function2<Scope, ParametersHolder, LoginState> = { _: Scope, _: ParametersHolder ->
        LoginState()
    }
}
