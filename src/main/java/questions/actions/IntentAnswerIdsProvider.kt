/*
 * Collects answered question ids, skipped ones included, and strips the intent prefix for
 * analytics. A repository error is logged and yields null. An empty trimmed result is logged but
 * still returned.
 */
package questions.actions

import kotlinx.coroutines.runBlocking
import app.repository.QuestionsRepository
import com.beldarex.domain.error
import com.beldarex.domain.get
import com.beldarex.presentation.ui.purchase.analytics.AnalyticsIntentAnswerProvider
import logging.NonFatalExceptionsLogger

/**
 * Provides the answer ids of the answered questions with the intent prefix removed, e.g. for the
 * answerId intent_answer_auto the trimmed answerId returned will be `auto`
 */
class IntentAnswerIdsProvider(
    private val questionsRepository: QuestionsRepository,
    private val nonFatalExceptionsLogger: NonFatalExceptionsLogger
) : AnalyticsIntentAnswerProvider {

    override fun getAnsweredQuestionIds(): List<String>? {
        return runBlocking {
            val answersResult = questionsRepository.getAnsweredQuestions(includeSkipped = true)
            val error = answersResult.error()
            if (error == null) {
                // A null answer list returns null without logging.
                val answers = answersResult.get() ?: return@runBlocking null
                // Ids lacking the prefix, or made of just the prefix, are dropped.
                val trimmedAnswerIds =
                    answers.mapNotNull { answer ->
                        answer.answer.id.trimOfPrefix()
                    }
                if (trimmedAnswerIds.isEmpty()) {
                    // The log lists each raw id beside its trim result, for example answerId:
                    // other, trimmedAnswerId: null.
                    val answerDetails =
                        answers.map {
                            val answerId = it.answer.id
                            val trimmedAnswerId = answerId.trimOfPrefix()
                            "answerId: $answerId, trimmedAnswerId: $trimmedAnswerId"
                        }

                    val error =
                        Exception("Answers is empty. answersCount: ${answers.count()}; answerIds: $answerDetails")
                    nonFatalExceptionsLogger.logException(error)
                }
                // An empty list is returned here, not null.
                trimmedAnswerIds
            } else {
                val exception = Exception("Unable to fetch answers. Error: $error")
                nonFatalExceptionsLogger.logException(exception)
                null
            }
        }
    }

    /**
     * Examples: intent_answer_auto gives auto, intent_answer_ gives null because nothing is left,
     * and null or other gives null.
     */
    private fun String?.trimOfPrefix(): String? =
        this?.takeIf { it.startsWith("intent_answer_") }
            ?.removePrefix("intent_answer_")
            ?.takeIf { it.isNotEmpty() }
}
