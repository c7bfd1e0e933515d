/*
 * Fills the ten placeholders of an INSERT OR REPLACE statement for question_resources from one
 * QuestionResourceEntity; the DAO's insert and insertAll use it. Values go in the column order of
 * the SQL text. Nulls become SQL NULL and booleans become 1 or 0. Answers and skip options are
 * turned into text by the owner's converters, and the layout type is stored as its value string.
 */
package app.account.db

import account3.QuestionResourceEntity
import androidx.room.EntityInsertionAdapter
import androidx.sqlite.db.SupportSQLiteStatement
import com.valrebex.data.db.VimeoDB

internal class QuestionResourceInsertAdapter(
    private val owner: QuestionResourceDaoImpl,
    `__db`: VimeoDB
) : EntityInsertionAdapter<QuestionResourceEntity>(`__db`) {
    /**
     * With OR REPLACE, a row that collides on a unique constraint is deleted and the new row
     * inserted in its place, so the insert does not fail. Placeholder positions 1 to 10 here are
     * the indexes used in bind.
     */
    override fun createQuery(): String {
        return "INSERT OR REPLACE INTO `question_resources` (`questionId`,`questionText`,`questionHeader`,`skipped`,`answers`,`biId`,`skipOptions`,`questionName`,`layoutType`,`randomizeAnswers`) VALUES (?,?,?,?,?,?,?,?,?,?)"
    }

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
        // Stored as 1 for true and 0 for false, which matches the DAO's reading of any nonzero
        // value as true.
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
        // A null layout type, or one whose value is null, stores NULL.
        val _tmp_3: String? = value.layoutType?.value
        if (_tmp_3 == null) {
            statement.bindNull(9)
        } else {
            statement.bindString(9, _tmp_3)
        }
        val _tmp_4: Int = if (value.randomizeAnswers) 1 else 0
        statement.bindLong(10, _tmp_4.toLong())
    }
}
