package app.di5

import injection.Scope
import parameter.ParametersHolder
import presentation.PasswordResetViewModel

class PresenterViewModelFactory : (Scope, ParametersHolder) -> PasswordResetViewModel {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): PasswordResetViewModel {
        // Takes a single positional dependency whose type is inferred from the constructor.
        return PasswordResetViewModel(scope.get())
    }
}
