package app.di5

import app.analytics.ScreenLifecycleLogger
import parameter.ParametersHolder
import scope.Scope2

/**
 * Definition whose instance creates a new ScreenLifecycleLogger without resolving anything from
 * the scope.
 */
object ScreenLifecycleLoggerDefinition {

    /**
     * Instance
     *
     */
    val instance: Function2<Scope2, ParametersHolder, ScreenLifecycleLogger> = { _: Scope2, _: ParametersHolder ->
        ScreenLifecycleLogger()
    }
}
