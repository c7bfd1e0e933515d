/*
 * Adapts the questions repository to the AnsweredQuestions interface by returning its answered
 * questions.
 */
package app.bridge

import app.repository.QuestionsRepository
import com.beldarex.domain.get
import com.valrebex.create.framework.domain.model.question.AnsweredQuestion
import crm.AnsweredQuestions

@Deprecated("Should be moved into the framework")
class AnsweredQuestionsProvider(
    private val questionsRepository: QuestionsRepository
) : AnsweredQuestions {
    /**
     * A null from get() becomes an empty list, so callers never receive null.
     */
    override suspend fun getAll(): List<AnsweredQuestion> =
        questionsRepository.getAnsweredQuestions(false).get() ?: emptyList()
}
