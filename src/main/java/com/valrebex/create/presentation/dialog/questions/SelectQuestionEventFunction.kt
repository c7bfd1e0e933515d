package com.valrebex.create.presentation.dialog.questions

import app.extensions.viewModelScope
import app.extractor.requireValue
import app.question.IntentQuestionViewModel
import app.question.SelectAnswerCoroutine
import com.valrebex.create.framework.domain.model.question.AnswerResource
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlinx.coroutines.launch

// Bound reference to IntentQuestionViewModel.selectQuestionEvent
class SelectQuestionEventFunction(viewModel: IntentQuestionViewModel) : Function1<AnswerResource, Unit>,
    FunctionReferenceImpl(1, viewModel, IntentQuestionViewModel::class.java, "selectQuestionEvent", "selectQuestionEvent(Lcom/valrebex/create/framework/domain/model/question/AnswerResource;)V", 0) {

    /**
     * Runs as the bound viewModel's selectQuestionEvent; receiver holds the viewModel passed to
     * the constructor.
     */
    override fun invoke(answerResource: AnswerResource) {
        val viewModel = receiver as IntentQuestionViewModel
        // The answer coroutine is only launched here, not awaited, so the steps below run before
        // it completes.
        viewModel.viewModelScope.launch(block = SelectAnswerCoroutine(viewModel, answerResource))

        val currentId = answerResource.id
        // An answer with no id launches the coroutine but sends no result, loads nothing and
        // leaves showError unchanged.
        if (currentId != null) {
            val currentQuestion = viewModel.questionResources.requireValue()
            viewModel.sendResultEvent(
                questionResources = currentQuestion,
                textId = currentId,
                index = currentQuestion.answers.indexOf(answerResource)
            )

            // When no next label is found, no question is loaded and showError is set to true
            // instead.
            val nextLabel = viewModel.navigator.findLabel(currentId, true)
            if (nextLabel != null) {
                viewModel.loadQuestion(nextLabel)
            }

            viewModel.showError.value = (nextLabel == null)
        }
    }
}
