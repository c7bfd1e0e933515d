/*
 * Returns a new SessionStore on every call and uses nothing from the scope or the parameters.
 */
package app.di8

import app.featureflags.SessionStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SessionStoreFactory : Function2<Scope, ParametersHolder, SessionStore> {
    override fun invoke(scope: Scope, params: ParametersHolder) = SessionStore()
}
