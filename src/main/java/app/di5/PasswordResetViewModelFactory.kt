/*
 * Builds the password reset view model, passing its single constructor argument by position,
 * resolved by type from the scope.
 */
package app.di5

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import app.login2.PasswordResetViewModel

class PasswordResetViewModelFactory : (Scope, ParametersHolder) -> PasswordResetViewModel {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): PasswordResetViewModel {
        return PasswordResetViewModel(scope.get())
    }
}
