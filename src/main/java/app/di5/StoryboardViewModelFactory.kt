package app.di5

import account.HomeViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

class StoryboardViewModelFactory : (Scope, ParametersHolder) -> HomeViewModel {
    /**
     * Ignores the parameters. Every dependency comes from the scope, so resolution fails if any of
     * the fourteen types has no binding there.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): HomeViewModel {
        return HomeViewModel(
            userRepository = scope.get(),
            storyboardRepository = scope.get(),
            creationFlowIntruductionFeature = scope.get(),
            editorFlowIntruductionFeature = scope.get(),
            upgradeLabelProvider = scope.get(),
            templatesAnalyticsSender = scope.get(),
            licenseRepository = scope.get(),
            upsellManager = scope.get(),
            authDelegage = scope.get(),
            userPermissionsController = scope.get(),
            analyticsLogger = scope.get(),
            deepLinkExternalTriggerResource = scope.get(),
            teamInteractor = scope.get(),
            logoutHandler = scope.get()
        )
    }
}
