package app.di5

import app.question.IntentQuestionViewModel
import app.question.QuestionAnswersMapState
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

class EventTrackerViewModelFactory : (Scope, ParametersHolder) -> IntentQuestionViewModel {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): IntentQuestionViewModel {
        return IntentQuestionViewModel(
            state = QuestionAnswersMapState(savedStateHandle = scope.get()),
            repository = scope.get(),
            questionGraph = scope.get(),
            tracker = scope.get(),
            intentQuestionFinishUIModel = scope.get()
        )
    }
}
