/*
 * Stores question resources (each question with its answers, skip options, skipped flag and
 * chosen-answer marks) through a DAO and reads them back as domain models. Every method switches
 * to the IO dispatcher, converts between entity and domain types with the converter functions, and
 * wraps the outcome in a Result. A lookup that finds nothing gives NetworkError, and a caught
 * exception gives ServerError. Saving a batch of answered questions first reads all stored entries
 * and merges them into the incoming list, so answer choices and skipped flags already stored carry
 * over to the new data.
 */
package app.publish

import app.account.db.QuestionsResourcesDao
import app.repository.QuestionsRepository
import com.beldarex.domain.Result
import com.valrebex.create.framework.domain.model.question.AnswerResource
import com.valrebex.create.framework.domain.model.question.AnsweredQuestion
import com.valrebex.create.framework.domain.model.question.QuestionsResources
import converter.toAnswerResource
import converter.toQuestionResourceEntity
import converter.toQuestionsResources
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.AppLogger

class QuestionsResourcesRepository(val questionsResourcedDao: QuestionsResourcesDao) :
    QuestionsRepository {

    /**
     * Inserts one converted entry; any Throwable from the converter or DAO becomes ServerError and
     * is not logged, unlike the read methods below.
     */
    override suspend fun saveQuestions(questions: QuestionsResources):
            Result<Unit, QuestionsRepository.QuestionError> = withContext(Dispatchers.IO) {
        try {
            questionsResourcedDao.insert(questions.toQuestionResourceEntity())
            Result.success(Unit)
        } catch (ex: Throwable) {
            Result.error(QuestionsRepository.QuestionError.ServerError)
        }
    }

    /**
     * Writes nothing: it loads every stored entry, flattens all their answers into one list and
     * returns the first answer whose id equals answerGuid, so if two entries share an answer id,
     * the one earlier in DAO order wins.
     */
    override suspend fun saveAnswer(answerGuid: String):
            Result<AnswerResource, QuestionsRepository.QuestionError> = withContext(Dispatchers.IO) {
        try {
            val resource = questionsResourcedDao
                .getAll().map { it.answers }
                .flatten().firstOrNull { it.id == answerGuid }
            // No match gives NetworkError; only an Exception is caught, logged and turned into
            // ServerError here, so an Error thrown inside escapes this method.
            resource?.let { Result.success(resource.toAnswerResource()) }
                ?: Result.error(QuestionsRepository.QuestionError.NetworkError)
        } catch (ex: Exception) {
            AppLogger.error(ex, "Could not fetch questions resources $ex")
            Result.error(QuestionsRepository.QuestionError.ServerError)
        }
    }

    /**
     * Stored entries are read before the write so the merge sees their current choices; the
     * written list holds only the incoming questions, so a stored question missing from questions
     * is not part of mergedResources.
     */
    override suspend fun saveAnsweredQuestions(questions: ArrayList<QuestionsResources>):
            Result<Unit, QuestionsRepository.QuestionError> = withContext(Dispatchers.IO) {
        try {
            val savedResources = questionsResourcedDao.getAll()
                .mapTo(ArrayList()) { it.toQuestionsResources() }
            val mergedResources = mergeResources(
                this@QuestionsResourcesRepository,
                questions,
                savedResources
            )
            questionsResourcedDao.insertAll(mergedResources.mapTo(ArrayList()) { it.toQuestionResourceEntity() })
            Result.success(Unit)
        } catch (ex: Throwable) {
            Result.error(QuestionsRepository.QuestionError.ServerError)
        }
    }

    override suspend fun getQuestions(questionGuid: String):
            Result<QuestionsResources, QuestionsRepository.QuestionError> =
        withContext(Dispatchers.IO) {
            try {
                // A keyed lookup by questionGuid; a null row becomes NetworkError rather than an
                // exception.
                val resource = questionsResourcedDao.findById(questionGuid)
                resource?.let { Result.success(resource.toQuestionsResources()) }
                    ?: Result.error(QuestionsRepository.QuestionError.NetworkError)
            } catch (ex: Throwable) {
                AppLogger.error(ex, "Could not fetch questions resources $ex")
                Result.error(QuestionsRepository.QuestionError.ServerError)
            }
        }

    /**
     * Builds one AnsweredQuestion per stored entry that has something to report; mapNotNull drops
     * entries that have neither a chosen answer nor a usable skip option.
     */
    override suspend fun getAnsweredQuestions(skipOptionsSkipsQuestion: Boolean):
            Result<List<AnsweredQuestion>, QuestionsRepository.QuestionError.ServerError> =
        withContext(Dispatchers.IO) {
            try {
                val resources = questionsResourcedDao.getAll()
                    .map { it.toQuestionsResources() }
                    .mapNotNull { questionsResources ->
                        val answeredResource = when {
                            // An unskipped entry with no answer marked wasChosen yields null and
                            // is dropped even when skipOptionsSkipsQuestion is true, because the
                            // skip-option branch is reached only for skipped entries.
                            !questionsResources.skipped -> {
                                // Choose  answer chosen by the user
                                questionsResources.answers
                                    .firstOrNull { answerResource -> answerResource.wasChosen }
                            }
                            skipOptionsSkipsQuestion -> {
                                // Use "skip options" as if they were a regular answer
                                questionsResources.skipOptions?.run {
                                    // Only the skip option's id, text and actions are carried
                                    // over; every other AnswerResource field takes the default its
                                    // constructor declares.
                                    AnswerResource(id, text, actions = actions)
                                }
                            }
                            else -> null
                        }
                        answeredResource?.let {
                            AnsweredQuestion(questionsResources, answeredResource)
                        }
                    }
                Result.success(resources)
            } catch (ex: Throwable) {
                Result.error(QuestionsRepository.QuestionError.ServerError)
            }
        }

    /**
     * Matches by questionName with a scan over all rows instead of a keyed lookup; if names
     * repeat, the first row in DAO order wins.
     */
    override suspend fun getQuestionsForVideo(questionName: String): Result<QuestionsResources, QuestionsRepository.QuestionError> =
        withContext(Dispatchers.IO) {
            try {
                val resource = questionsResourcedDao.getAll()
                    .firstOrNull { it.questionName == questionName }
                resource?.let { Result.success(resource.toQuestionsResources()) }
                    ?: Result.error(QuestionsRepository.QuestionError.NetworkError)
            } catch (ex: Exception) {
                AppLogger.error(ex, "Could not fetch questions resources $ex")
                Result.error(QuestionsRepository.QuestionError.ServerError)
            }
        }

    override suspend fun getAll(): Result<List<QuestionsResources>, QuestionsRepository.QuestionError> {
        return withContext(Dispatchers.IO) {
            try {
                // An empty table gives a successful empty list, not an error.
                val result = questionsResourcedDao.getAll().map { it.toQuestionsResources() }
                Result.success(result)
            } catch (ex: Throwable) {
                AppLogger.error(ex, "Could not fetch questions resources $ex")
                Result.error(QuestionsRepository.QuestionError.ServerError)
            }
        }
    }

    companion object {
        /** This function Merges new questions with the previously saved database entries:
         * - Updates new questions with the original skipped/chosen answers
         * - Skip options of the saved entries are discarded, the new ones are kept
         */
        internal fun mergeResources(
            questionsResourcesRepository: QuestionsResourcesRepository,
            questions: List<QuestionsResources>,
            savedQuestions: ArrayList<QuestionsResources>
        ): ArrayList<QuestionsResources> {
            // The result keeps the order and size of questions; each one is paired with the first
            // saved entry that has the same questionId, and questions without one are passed
            // through as they are.
            return questions.map { newQuestionAnswer ->
                val savedAnswer = savedQuestions.find { savedQuestion ->
                    savedQuestion.questionId == newQuestionAnswer.questionId
                }
                savedAnswer?.let { saveEntry ->
                    val serverAnswers = newQuestionAnswer.answers.map { answerResource ->
                        val previousResource =
                            saveEntry.answers.find { resource -> resource.id == answerResource.id }
                        // Example: saved q1 has answers a (chosen) and b, new q1 has a and c; the
                        // result has a with wasChosen true taken from the saved copy, c with its
                        // own flag because no saved answer has id c, and b dropped.
                        previousResource?.let { answerResource.copy(wasChosen = it.wasChosen) }
                            ?: answerResource
                    }
                    // skipped comes from the saved entry, while text, answers order and skip
                    // options come from the new one.
                    newQuestionAnswer.copy(
                        skipped = saveEntry.skipped,
                        answers = serverAnswers,
                        skipOptions = newQuestionAnswer.skipOptions
                    )
                } ?: newQuestionAnswer
            }.toCollection(arrayListOf())
        }
    }
}
