/*
 * Koin definition that builds a new LaunchOriginTracker on each call and ignores the scope and
 * parameters.
 */
package app.di7

import org.koin.core.scope.Scope
import app.clients.LaunchOriginTracker
import org.koin.core.parameter.ParametersHolder

object LaunchOriginTrackerDefinition : (Scope, ParametersHolder) -> LaunchOriginTracker {

    override fun invoke(scope: Scope, params: ParametersHolder): LaunchOriginTracker = LaunchOriginTracker()
}
