package app.repository

import com.beldarex.domain.Result
import com.valrebex.create.framework.domain.model.question.AnswerResource
import com.valrebex.create.framework.domain.model.question.AnsweredQuestion
import com.valrebex.create.framework.domain.model.question.QuestionsResources

interface QuestionsRepository {

    // region - Save Data

    suspend fun saveQuestions(questions: QuestionsResources): Result<Unit, QuestionError>

    /**
     * Success carries the stored AnswerResource; failure is a QuestionError.
     */
    suspend fun saveAnswer(answer: String): Result<AnswerResource, QuestionError>

    suspend fun saveAnsweredQuestions(answeredQuestions: ArrayList<QuestionsResources>): Result<Unit, QuestionError>

    // endregion

    // region - Get Data

    suspend fun getQuestions(questionsId: String): Result<QuestionsResources, QuestionError>

    /**
     * includeSkipped chooses whether skipped answers count among the answered questions.
     */
    suspend fun getAnsweredQuestions(includeSkipped: Boolean): Result<List<AnsweredQuestion>, QuestionError>

    suspend fun getQuestionsForVideo(videoUri: String): Result<QuestionsResources, QuestionError>

    suspend fun getAll(): Result<List<QuestionsResources>, QuestionError>

    // endregion

    /**
     * Each error is a singleton, so errors can be compared by identity.
     */
    abstract class QuestionError {
        object NetworkError : QuestionError()

        object ServerError : QuestionError()
    }
}
