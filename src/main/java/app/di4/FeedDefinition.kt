package app.di4

import app.question.QuestionFlow
import app.repository.QuestionsRepository
import di.parameter.ParametersHolder
import di.scope.Scope
import questions.actions.QuestionsCompletionChecker

/**
 * Builds the checker from QuestionsRepository and QuestionFlow. Each invocation looks both up in
 * the scope again.
 */
internal object FeedDefinition : Function2<Scope, ParametersHolder, QuestionsCompletionChecker> {
    override fun invoke(scope: Scope, params: ParametersHolder): QuestionsCompletionChecker {
        return QuestionsCompletionChecker(scope.get(null, QuestionsRepository::class, null), scope.get(null, QuestionFlow::class, null))
    }
}
