package app.di5

import com.valrebex.create.app.AppLifecycleObserver
import lifecycle.LifecycleListener
import parameter.ParametersHolder
import scoping.Scope2

object AppLifecycleObserverDefinition : (Scope2, ParametersHolder) -> AppLifecycleObserver {
    /**
     * distinct() drops a listener that appears more than once in getAll, so none is notified
     * twice.
     */
    override operator fun invoke(scope: Scope2, parameters: ParametersHolder) =
        AppLifecycleObserver(scope.getAll<LifecycleListener>().distinct())
}
