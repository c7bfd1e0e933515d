package app.di5

import app.debugsettings.DebugSettingsViewModel
import app.di.ParametersHolder
import app.di.Scope

object DebugSettingsViewModelFactory : Function2<Scope, ParametersHolder, DebugSettingsViewModel> {
    /**
     * All fourteen arguments are scope lookups matched by constructor parameter type; caller
     * parameters are never read.
     */
    override fun invoke(scope: Scope, p1: ParametersHolder): DebugSettingsViewModel =
        DebugSettingsViewModel(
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
