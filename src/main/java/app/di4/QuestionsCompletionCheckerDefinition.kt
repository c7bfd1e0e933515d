/*
 * Builds a QuestionsCompletionChecker from the scope's QuestionsRepository and QuestionFlow;
 * CoreModulesAInit registers it as the IntentQuestionInteractor root singleton.
 */
package app.di4

import app.question.QuestionFlow
import app.repository.QuestionsRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import questions.actions.QuestionsCompletionChecker

internal object QuestionsCompletionCheckerDefinition : Function2<Scope, ParametersHolder, QuestionsCompletionChecker> {
    override fun invoke(scope: Scope, params: ParametersHolder): QuestionsCompletionChecker {
        // Call parameters are not read.
        return QuestionsCompletionChecker(scope.get<QuestionsRepository>(), scope.get<QuestionFlow>())
    }
}
