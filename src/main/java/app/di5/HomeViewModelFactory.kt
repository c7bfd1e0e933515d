/*
 * Builds the home view model by resolving each of its fourteen dependencies from the scope, by
 * type, on every call; the parameters are not read.
 */
package app.di5

import account.HomeViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

class HomeViewModelFactory : (Scope, ParametersHolder) -> HomeViewModel {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): HomeViewModel {
        // The arguments are named, so their order here does not matter. Each scope.get() infers
        // its type from the constructor parameter, and a missing definition makes the whole build
        // fail.
        return HomeViewModel(
            userInteractor = scope.get(),
            storyboardStateStorage = scope.get(),
            creationFlowIntroductionFeatureManager = scope.get(),
            editorFlowIntroductionFeatureManager = scope.get(),
            nextTierUpgradleLabelProvider = scope.get(),
            templatesAnalyticsSender = scope.get(),
            videoToOpenStorage = scope.get(),
            upsellManager = scope.get(),
            authDelegate = scope.get(),
            userPermissionsController = scope.get(),
            eventSender = scope.get(),
            deepLinkExternalTriggerResourceManager = scope.get(),
            teamInteractor = scope.get(),
            logoutHandler = scope.get()
        )
    }
}
