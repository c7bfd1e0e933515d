/*
 * Creates a LaunchLoggerStartupListener wired to the app launch logger found in the scope; the
 * parameters passed in play no part.
 */
package app.di5

import app.analytics.LaunchLoggerStartupListener
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object LaunchLoggerStartupListenerDefinition : Function2<Scope, ParametersHolder, LaunchLoggerStartupListener> {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder,
    ): LaunchLoggerStartupListener = LaunchLoggerStartupListener(
        appLaunchLogger = scope.get(),
    )
}
