/*
 * Supplies a Koin definition that creates a new ScreenLifecycleLogger and ignores both the scope
 * and any parameters passed.
 */
package app.di5

import app.analytics.ScreenLifecycleLogger
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ScreenLifecycleLoggerDefinition {

    /**
     * Instance
     *
     */
    val instance: Function2<Scope, ParametersHolder, ScreenLifecycleLogger> = { _: Scope, _: ParametersHolder ->
        ScreenLifecycleLogger()
    }
}
