package app.di5

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import presentation.EditorViewModel

/**
 * Builds the editor view model, resolving each dependency from the given scope on every call.
 */
class EditorViewModelFactory : (Scope, ParametersHolder) -> EditorViewModel {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): EditorViewModel {
        return EditorViewModel(
            editorTooltipsStorage = scope.get(),
            debugAbExperiment = scope.get()
        )
    }
}
