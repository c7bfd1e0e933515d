/*
 * Builds the intent question view model, wiring in the questions repository, navigator, event
 * tracker and interactor from the scope.
 */
package app.di5

import app.question.IntentQuestionViewModel
import app.question.QuestionAnswersMapState
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

class IntentQuestionViewModelFactory : (Scope, ParametersHolder) -> IntentQuestionViewModel {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): IntentQuestionViewModel {
        // The answers map state is not resolved but built here around the state handler from the
        // scope, so each view model gets a new instance.
        return IntentQuestionViewModel(
            questionAnswersMapState = QuestionAnswersMapState(stateHandler = scope.get()),
            questionsRepository = scope.get(),
            navigator = scope.get(),
            eventTracker = scope.get(),
            intentQuestionInteractor = scope.get()
        )
    }
}
