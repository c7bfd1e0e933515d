/*
 * Creates an ExportManager and resolves each of its seven collaborators from the calling Koin
 * scope by the constructor parameter's type. No caller parameters are read.
 */
package app.di5

import app.zalsaria.ExportManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ExportManagerDefinition : Function2<Scope, ParametersHolder, ExportManager> {
    /**
     * Every one of these types must already be registered in Koin, or this call throws during
     * construction.
     */
    override fun invoke(scope: Scope, params: ParametersHolder) = ExportManager(
        blockingAuthResponseEventDelegate = scope.get(),
        upsellAuthResponseHandler = scope.get(),
        questionsRepository = scope.get(),
        talnoLioQuestionRepository = scope.get(),
        talnoLioResourceRepository = scope.get(),
        homeItemsRepository = scope.get(),
        unparsedZalsaRiaRepository = scope.get()
    )
}
