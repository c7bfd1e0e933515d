/*
 * Builds the home menu view model from the main menu feature manager and the event sender, both
 * resolved from the scope.
 */
package app.di5

import account.HomeMenuViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

class HomeMenuViewModelFactory : (Scope, ParametersHolder) -> HomeMenuViewModel {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): HomeMenuViewModel =
        HomeMenuViewModel(homeMainMenuFeatureManager = scope.get(), eventSender = scope.get())
}
