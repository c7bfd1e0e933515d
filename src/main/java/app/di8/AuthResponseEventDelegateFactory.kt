/*
 * Creates a fresh AuthResponseEventDelegateImpl on every call, needing nothing from the scope and
 * ignoring any passed parameters.
 */
package app.di8

import account.login.AuthResponseEventDelegateImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object AuthResponseEventDelegateFactory : Function2<Scope, ParametersHolder, AuthResponseEventDelegateImpl> {
    override fun invoke(scope: Scope, params: ParametersHolder) = AuthResponseEventDelegateImpl()
}
