/*
 * Holds one question's text, header, answers, skip options, layout and skip state as an immutable
 * record.
 */
package account3

import com.valrebex.create.framework.domain.model.question.LayoutType
import com.valrebex.data.db.entity.AnswerEntity
import com.valrebex.data.db.entity.SkipOptionsEntity

data class QuestionResourceEntity(
    val questionId: String,
    val questionText: String?,
    val questionHeader: String?,
    val skipped: Boolean,
    val answers: List<AnswerEntity>,
    val biId: String?,
    val skipOptions: SkipOptionsEntity?,
    val questionName: String,
    val layoutType: LayoutType?,
    val randomizeAnswers: Boolean
) {
    companion object {
        /**
         * Being const, this table name is a compile-time constant usable in annotation arguments.
         */
        const val TABLE_NAME: String = "question_resources"
    }
}
