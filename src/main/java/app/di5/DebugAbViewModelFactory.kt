package app.di5

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import app.login2.DebugAbViewModel

/**
 * Builds the debug A/B view model (registered as DebugAbViewModel), resolving each dependency from the given scope on every call.
 */
class DebugAbViewModelFactory : (Scope, ParametersHolder) -> DebugAbViewModel {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): DebugAbViewModel {
        return DebugAbViewModel(
            debugAbExperimentStorage = scope.get(),
            preferencesManager = scope.get()
        )
    }
}
