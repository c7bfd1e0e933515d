/*
 * Fills the placeholders of an UPDATE OR ABORT statement for question_resources from one
 * QuestionResourceEntity; the DAO's update uses it. The ten SET values are bound exactly as the
 * insert adapter binds them, using the same owner converters. An eleventh placeholder carries the
 * entity's questionId for the WHERE clause, so changes to either adapter's column handling need
 * matching changes in the other.
 */
package app.account.db

import account3.QuestionResourceEntity
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.sqlite.db.SupportSQLiteStatement
import com.valrebex.data.db.VimeoDB

internal class QuestionResourceUpdateAdapter(
    private val owner: QuestionResourceDaoImpl,
    `__db`: VimeoDB
) : EntityDeletionOrUpdateAdapter<QuestionResourceEntity>(`__db`) {
    /**
     * Under OR ABORT, a constraint violation undoes only this statement's changes and raises an
     * error. Earlier work in the surrounding transaction is kept and the transaction stays open.
     */
    override fun createQuery(): String {
        return "UPDATE OR ABORT `question_resources` SET `questionId` = ?,`questionText` = ?,`questionHeader` = ?,`skipped` = ?,`answers` = ?,`biId` = ?,`skipOptions` = ?,`questionName` = ?,`layoutType` = ?,`randomizeAnswers` = ? WHERE `questionId` = ?"
    }

    /**
     * The WHERE key and SET position 1 both carry value.questionId. An entity therefore updates
     * only the row that already has its id and cannot move that row to a new id. A null questionId
     * matches no row, since comparing with NULL is never true.
     */
    override fun bind(statement: SupportSQLiteStatement, value: QuestionResourceEntity) {
        if (value.questionId == null) {
            statement.bindNull(1)
        } else {
            statement.bindString(1, value.questionId)
        }
        if (value.questionText == null) {
            statement.bindNull(2)
        } else {
            statement.bindString(2, value.questionText)
        }
        if (value.questionHeader == null) {
            statement.bindNull(3)
        } else {
            statement.bindString(3, value.questionHeader)
        }
        val _tmp: Int = if (value.skipped) 1 else 0
        statement.bindLong(4, _tmp.toLong())
        val _tmp_1: String? = owner.answerConverter.toJsonList(value.answers)
        if (_tmp_1 == null) {
            statement.bindNull(5)
        } else {
            statement.bindString(5, _tmp_1)
        }
        if (value.biId == null) {
            statement.bindNull(6)
        } else {
            statement.bindString(6, value.biId)
        }
        val _tmp_2: String? = owner.skipOptionsConverter.toJson(value.skipOptions)
        if (_tmp_2 == null) {
            statement.bindNull(7)
        } else {
            statement.bindString(7, _tmp_2)
        }
        if (value.questionName == null) {
            statement.bindNull(8)
        } else {
            statement.bindString(8, value.questionName)
        }
        val _tmp_3: String? = value.layoutType?.value
        if (_tmp_3 == null) {
            statement.bindNull(9)
        } else {
            statement.bindString(9, _tmp_3)
        }
        val _tmp_4: Int = if (value.randomizeAnswers) 1 else 0
        statement.bindLong(10, _tmp_4.toLong())
        // WHERE clause key
        if (value.questionId == null) {
            statement.bindNull(11)
        } else {
            statement.bindString(11, value.questionId)
        }
    }
}
