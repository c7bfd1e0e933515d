package app.di5

import app.zalsaria.ExportManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds an ExportManager from seven scoped repositories and delegates; all must be registered,
 * and parameters are ignored.
 */
object ExportViewModelDefinition : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder) = ExportManager(
        authResponseEventDelegate = scope.get(),
        upsellResourcesCoordinator = scope.get(),
        questionsRepository = scope.get(),
        talnoLioQuestionRepository = scope.get(),
        talnoLioRepository = scope.get(),
        homeItemsMenuRepository = scope.get(),
        publishDataRepository = scope.get()
    )
}
