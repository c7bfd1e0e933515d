/*
 * Handles an answer pick: records it and, for answers with an id, sends a result event and then
 * loads the question the navigator resolves next.
 */
package com.valrebex.create.presentation.dialog.questions

import app.extractor.requireValue
import app.question.IntentQuestionViewModel
import com.valrebex.create.framework.domain.model.question.AnswerResource

// Bound reference to IntentQuestionViewModel.selectQuestionEvent
class SelectQuestionEventFunction(private val receiver: IntentQuestionViewModel) : Function1<AnswerResource, Unit> {

    override fun invoke(answerResource: AnswerResource) {
        val viewModel = receiver as IntentQuestionViewModel
        viewModel.selectAnswer(answerResource)

        val currentId = answerResource.id
        if (currentId != null) {
            val currentQuestion = viewModel.questionResources.requireValue()
            // x is the answer's index in the current question's answers; indexOf gives -1 if the
            // answer is not in that list.
            viewModel.sendResultEvent(
                questionsResources = currentQuestion,
                time = currentId,
                x = currentQuestion.answers.indexOf(answerResource)
            )

            val nextLabel = viewModel.navigator.resolveNextQuestionId(currentId, true)
            if (nextLabel != null) {
                viewModel.loadQuestion(nextLabel)
            }

            // Written on every path with an id, so finding a next question also clears an earlier
            // error.
            viewModel.showError.value = (nextLabel == null)
        }
    }
}
