/*
 * Creates a new ForegroundStateObserver with no dependencies, reading neither the scope nor the
 * parameters. The result is declared as Any.
 */
package app.di5

import app.analytics.ForegroundStateObserver
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ForegroundStateObserverDefinition : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder) = ForegroundStateObserver()
}
