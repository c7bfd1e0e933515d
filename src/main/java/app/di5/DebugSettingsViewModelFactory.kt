package app.di5

import app.debugsettings.DebugSettingsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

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
