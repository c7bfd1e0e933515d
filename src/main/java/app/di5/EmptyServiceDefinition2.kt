package app.di5

import app.analytics.LifecycleEventDispatcher
import parameter.ParametersHolder
import scope.Scope2

/**
 * Single definition for the LifecycleEventDispatcher.
 *
 */
object EmptyServiceDefinition2 {

    /**
     * Instance
     *
     */
    val instance: Function2<Scope2, ParametersHolder, LifecycleEventDispatcher> = { _, _ ->
        LifecycleEventDispatcher()
    }
}
