/*
 * Koin definition that builds an IntentAnswerIdsProvider from the scope's QuestionsRepository and
 * NonFatalExceptionsLogger.
 */
package app.di3

import app.repository.QuestionsRepository
import logging.NonFatalExceptionsLogger
import org.koin.core.parameter.ParametersHolder
import questions.actions.IntentAnswerIdsProvider
import org.koin.core.scope.Scope

object IntentAnswerIdsProviderDefinition : (Scope, ParametersHolder) -> IntentAnswerIdsProvider {
    override fun invoke(scope: Scope, params: ParametersHolder): IntentAnswerIdsProvider {
        // Both dependencies are resolved without a qualifier, and Koin throws if either is not
        // registered.
        return IntentAnswerIdsProvider(
            scope.get<QuestionsRepository>(),
            scope.get<NonFatalExceptionsLogger>()
        )
    }

}
