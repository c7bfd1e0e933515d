/*
 * Builds AppLifecycleObserver from every LifecycleListener the Koin scope can resolve.
 */
package app.di5

import com.valrebex.create.app.AppLifecycleObserver
import app.lifecycle.LifecycleListener
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object AppLifecycleObserverDefinition : (Scope, ParametersHolder) -> AppLifecycleObserver {
    /**
     * getAll collects each definition bound to LifecycleListener; distinct drops repeats, so the
     * same listener object is passed only once.
     */
    override operator fun invoke(scope: Scope, parameters: ParametersHolder) =
        AppLifecycleObserver(scope.getAll<LifecycleListener>().distinct())
}
