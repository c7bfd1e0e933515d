/*
 * Builds a DebugMenuViewModel for Koin from fourteen scope-resolved dependencies, each typed by
 * its constructor parameter. Definition parameters go unused.
 */
package app.di5

import app.debugmenu.DebugMenuViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object DebugMenuViewModelFactory : Function2<Scope, ParametersHolder, DebugMenuViewModel> {
    /**
     * Adding a constructor parameter means adding a get() here at the same position.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): DebugMenuViewModel =
        DebugMenuViewModel(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get()
        )
}
