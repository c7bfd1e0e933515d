package app.di5

import app.analytics.LifecycleEventDispatcher
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Single definition for the LifecycleEventDispatcher.
 *
 */
object LifecycleEventDispatcherDefinition {

    /**
     * Instance
     *
     */
    val instance: Function2<Scope, ParametersHolder, LifecycleEventDispatcher> = { _, _ ->
        LifecycleEventDispatcher()
    }
}
