package converter

import account3.QuestionResourceEntity
import com.valrebex.create.framework.domain.model.question.AnswerResource
import com.valrebex.create.framework.domain.model.question.QuestionsResources
import com.valrebex.create.framework.domain.model.question.SkipOptions
import com.valrebex.data.db.entity.AnswerEntity
import com.valrebex.data.db.entity.SkipOptionsEntity

/** The stored question row and the question as the app reads it, field for field. */
fun QuestionsResources.toQuestionResourceEntity(): QuestionResourceEntity = QuestionResourceEntity(
    questionId = questionId,
    questionText = questionText,
    questionHeader = questionHeader,
    skipped = skipped,
    answers = answers.map { AnswerEntity(it.id, it.text, it.wasChosen, it.actions, it.imageUrl) },
    biId = biId,
    skipOptions = skipOptions?.let { SkipOptionsEntity(it.id, it.text, it.actions) },
    questionName = questionName,
    layoutType = layoutType,
    randomizeAnswers = randomizeAnswersPosition
)

fun QuestionResourceEntity.toQuestionsResources(): QuestionsResources = QuestionsResources(
    questionName = questionName,
    questionId = questionId,
    questionText = questionText,
    questionHeader = questionHeader,
    skipped = skipped,
    answers = answers.map { it.toAnswerResource() },
    biId = biId,
    skipOptions = skipOptions?.let { SkipOptions(it.id, it.text, it.actions) },
    layoutType = layoutType,
    randomizeAnswersPosition = randomizeAnswers
)

fun AnswerEntity.toAnswerResource(): AnswerResource = AnswerResource(id, text, wasChosen, actions, imageUrl)
