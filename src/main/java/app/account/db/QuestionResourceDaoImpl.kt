/*
 * Reads and writes rows of the question_resources table through the given Room database,
 * converting each row to and from a QuestionResourceEntity. Inserts and updates go through two
 * adapters that keep this object as their owner so they can reach its converters. Deletes use a
 * reusable delete statement. Each write opens a transaction, and that transaction commits only
 * when setTransactionSuccessful runs before endTransaction. Reads look up each column's index by
 * name once, then build one entity per row: JSON text columns go through the converters and
 * integer flags become booleans. replaceAll puts deleteAll and insertAll inside one outer
 * transaction, so both take effect or neither does.
 */
package app.account.db

import account3.QuestionResourceEntity
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import android.database.Cursor
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.db.SupportSQLiteStatement
import com.valrebex.create.framework.domain.model.question.LayoutType
import com.valrebex.data.db.VimeoDB
import com.valrebex.data.db.entity.AnswerEntity
import com.valrebex.data.db.entity.SkipOptionsEntity
import answers.AnswerConverter
import skipoptions.SkipOptionsConverter
import layouts.LayoutConverter

/**
 * The constructor parameter shares its name with the private field below. Inside the init block
 * the parameter shadows the field until it is copied over.
 */
class QuestionResourceDaoImpl(database: VimeoDB) : QuestionsResourcesDao {
    /**
     * The converters are public because the insert and update adapters call them through their
     * owner reference. The read methods use the same instances, so a change to a converter affects
     * both the writing and the reading of stored rows.
     */
    val answerConverter = AnswerConverter()

    val skipOptionsConverter = SkipOptionsConverter()

    val layoutConverter = LayoutConverter()

    /**
     * Held as the base RoomDatabase type, since every method here uses it only for transaction
     * control and queries.
     */
    private val database: RoomDatabase

    private val insertAdapter: QuestionResourceInsertAdapter

    private val updateAdapter: QuestionResourceUpdateAdapter

    private val deleteAdapter: DeleteAllQuestionResourcesQuery

    /**
     * Property initialisers and init blocks run in declaration order. The converter fields above
     * are therefore already set when the adapters receive `this` here.
     */
    init {
        this.database = database
        insertAdapter = QuestionResourceInsertAdapter(this, database)
        updateAdapter = QuestionResourceUpdateAdapter(this, database)
        deleteAdapter = DeleteAllQuestionResourcesQuery(database)
    }

    /**
     * Writes the whole list in one transaction, so a failure part-way through rolls back the rows
     * already inserted by this call. endTransaction sits in finally so the transaction is closed
     * even when the insert throws. An empty list commits an empty transaction.
     */
    override fun insertAll(users: ArrayList<QuestionResourceEntity>) {
        // Room check made before each blocking transaction or query here. It throws instead of
        // letting a blocking call run inside a suspending transaction.
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            insertAdapter.insert(users)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Same transaction pattern for a single entity. Because the insert statement uses INSERT OR
     * REPLACE, a row that collides on a unique constraint is replaced rather than causing an
     * error.
     */
    override fun insert(questionResourceEntity: QuestionResourceEntity) {
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            insertAdapter.insert(questionResourceEntity)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Overwrites the row whose questionId equals the entity's own. If no row matches, nothing is
     * written and no error is raised, because the affected-row count from handle is discarded.
     */
    fun update(user: QuestionResourceEntity) {
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            updateAdapter.handle(user)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Removes every row. The statement is acquired before the transaction begins and released in
     * finally after it ends, so it is handed back to the delete query even when
     * executeUpdateDelete throws.
     */
    fun deleteAll() {
        database.assertNotSuspendingTransaction()
        val _stmt: SupportSQLiteStatement = deleteAdapter.acquire()
        database.beginTransaction()
        try {
            _stmt.executeUpdateDelete()
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
            deleteAdapter.release(_stmt)
        }
    }

    /**
     * The begin/end pairs inside deleteAll and insertAll nest within this outer transaction. With
     * nested SQLite transactions nothing is committed until this outer one ends successfully, and
     * an inner one ending without success rolls back the whole. If insertAll throws, the delete is
     * undone and the old rows remain. An empty list leaves the table empty.
     */
    fun replaceAll(questionResourcesList: ArrayList<QuestionResourceEntity>) {
        database.beginTransaction()
        try {
            deleteAll()
            insertAll(questionResourcesList)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Returns every row, in whatever order SQLite yields them, since the query has no ORDER BY.
     * The whole read aborts with a NullPointerException if any row has a NULL questionId or
     * questionName, or answers that convert to null. This happens at the !! checks when the entity
     * is built.
     */
    override fun getAll(): ArrayList<QuestionResourceEntity> {
        val _sql: String = "SELECT * FROM question_resources"
        // No bind arguments. The pooled query acquired here is handed back with release() in the
        // finally block.
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
        database.assertNotSuspendingTransaction()
        val _cursor: Cursor = androidx.room.util.query(database, _statement, false)
        try {
            // Indexes are resolved by column name once, before the loop, so the mapping does not
            // depend on the table's column order. A missing column throws here, before any row is
            // read.
            val _cursorIndexOfQuestionId: Int = getColumnIndexOrThrow(_cursor, "questionId")
            val _cursorIndexOfQuestionText: Int = getColumnIndexOrThrow(_cursor,
                    "questionText")
            val _cursorIndexOfQuestionHeader: Int = getColumnIndexOrThrow(_cursor,
                    "questionHeader")
            val _cursorIndexOfSkipped: Int = getColumnIndexOrThrow(_cursor, "skipped")
            val _cursorIndexOfAnswers: Int = getColumnIndexOrThrow(_cursor, "answers")
            val _cursorIndexOfBiId: Int = getColumnIndexOrThrow(_cursor, "biId")
            val _cursorIndexOfSkipOptions: Int = getColumnIndexOrThrow(_cursor,
                    "skipOptions")
            val _cursorIndexOfQuestionName: Int = getColumnIndexOrThrow(_cursor,
                    "questionName")
            val _cursorIndexOfLayoutType: Int = getColumnIndexOrThrow(_cursor,
                    "layoutType")
            val _cursorIndexOfRandomizeAnswers: Int = getColumnIndexOrThrow(_cursor,
                    "randomizeAnswers")
            // Pre-sized to the row count so the list does not grow while rows are added.
            val _result: ArrayList<QuestionResourceEntity> = ArrayList<QuestionResourceEntity>(_cursor.getCount())
            while (_cursor.moveToNext()) {
                val _item: QuestionResourceEntity
                val _tmpQuestionId: String?
                if (_cursor.isNull(_cursorIndexOfQuestionId)) {
                    _tmpQuestionId = null
                } else {
                    _tmpQuestionId = _cursor.getString(_cursorIndexOfQuestionId)
                }
                val _tmpQuestionText: String?
                if (_cursor.isNull(_cursorIndexOfQuestionText)) {
                    _tmpQuestionText = null
                } else {
                    _tmpQuestionText = _cursor.getString(_cursorIndexOfQuestionText)
                }
                val _tmpQuestionHeader: String?
                if (_cursor.isNull(_cursorIndexOfQuestionHeader)) {
                    _tmpQuestionHeader = null
                } else {
                    _tmpQuestionHeader = _cursor.getString(_cursorIndexOfQuestionHeader)
                }
                val _tmpSkipped: Boolean
                // The flag is stored as an integer and any nonzero value reads as true; for
                // example 1 gives true and 0 gives false.
                val _tmp: Int = _cursor.getInt(_cursorIndexOfSkipped)
                _tmpSkipped = _tmp != 0
                val _tmpAnswers: List<AnswerEntity>?
                val _tmp_1: String?
                if (_cursor.isNull(_cursorIndexOfAnswers)) {
                    _tmp_1 = null
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfAnswers)
                }
                // A NULL cell reaches the converter as null. If the converter returns null, the !!
                // check in the entity constructor throws.
                _tmpAnswers = answerConverter.fromJsonList(_tmp_1)
                val _tmpBiId: String?
                if (_cursor.isNull(_cursorIndexOfBiId)) {
                    _tmpBiId = null
                } else {
                    _tmpBiId = _cursor.getString(_cursorIndexOfBiId)
                }
                val _tmpSkipOptions: SkipOptionsEntity?
                val _tmp_2: String?
                if (_cursor.isNull(_cursorIndexOfSkipOptions)) {
                    _tmp_2 = null
                } else {
                    _tmp_2 = _cursor.getString(_cursorIndexOfSkipOptions)
                }
                // Unlike answers, the converted skip options may be null, and the entity accepts
                // them as they are.
                _tmpSkipOptions = skipOptionsConverter.fromJson(_tmp_2)
                val _tmpQuestionName: String?
                if (_cursor.isNull(_cursorIndexOfQuestionName)) {
                    _tmpQuestionName = null
                } else {
                    _tmpQuestionName = _cursor.getString(_cursorIndexOfQuestionName)
                }
                val _tmpLayoutType: LayoutType
                val _tmp_3: String?
                if (_cursor.isNull(_cursorIndexOfLayoutType)) {
                    _tmp_3 = null
                } else {
                    _tmp_3 = _cursor.getString(_cursorIndexOfLayoutType)
                }
                // The layout text, or null for a NULL cell, is turned by safeValueOf into the
                // non-null LayoutType the entity requires.
                _tmpLayoutType = LayoutType.safeValueOf(_tmp_3)
                val _tmpRandomizeAnswers: Boolean
                val _tmp_4: Int = _cursor.getInt(_cursorIndexOfRandomizeAnswers)
                _tmpRandomizeAnswers = _tmp_4 != 0
                // Arguments follow the entity constructor's order, not the cursor indexes. Only
                // questionId, answers and questionName are forced non-null.
                _item = QuestionResourceEntity(_tmpQuestionId!!, _tmpQuestionText, _tmpQuestionHeader,
                        _tmpSkipped, _tmpAnswers!!, _tmpBiId, _tmpSkipOptions, _tmpQuestionName!!,
                        _tmpLayoutType, _tmpRandomizeAnswers)
                _result.add(_item)
            }
            return _result
        } finally {
            // Runs even when mapping throws, so the cursor is always closed and the pooled query
            // released.
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Returns the row whose questionId equals id, or null when none matches. A null id is bound as
     * SQL NULL, and `questionId = NULL` is never true in SQL, so findById(null) always returns
     * null. Rows are mapped exactly as in getAll, with the same !! checks.
     */
    override fun findById(id: String?): QuestionResourceEntity? {
        val _sql: String = "SELECT * FROM question_resources WHERE questionId = ?"
        // One placeholder, filled at index 1 just below.
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
        if (id == null) {
            _statement.bindNull(1)
        } else {
            _statement.bindString(1, id)
        }
        database.assertNotSuspendingTransaction()
        val _cursor: Cursor = androidx.room.util.query(database, _statement, false)
        try {
            val _cursorIndexOfQuestionId: Int = getColumnIndexOrThrow(_cursor, "questionId")
            val _cursorIndexOfQuestionText: Int = getColumnIndexOrThrow(_cursor,
                    "questionText")
            val _cursorIndexOfQuestionHeader: Int = getColumnIndexOrThrow(_cursor,
                    "questionHeader")
            val _cursorIndexOfSkipped: Int = getColumnIndexOrThrow(_cursor, "skipped")
            val _cursorIndexOfAnswers: Int = getColumnIndexOrThrow(_cursor, "answers")
            val _cursorIndexOfBiId: Int = getColumnIndexOrThrow(_cursor, "biId")
            val _cursorIndexOfSkipOptions: Int = getColumnIndexOrThrow(_cursor,
                    "skipOptions")
            val _cursorIndexOfQuestionName: Int = getColumnIndexOrThrow(_cursor,
                    "questionName")
            val _cursorIndexOfLayoutType: Int = getColumnIndexOrThrow(_cursor,
                    "layoutType")
            val _cursorIndexOfRandomizeAnswers: Int = getColumnIndexOrThrow(_cursor,
                    "randomizeAnswers")
            val _result: QuestionResourceEntity?
            if (_cursor.moveToFirst()) {
                val _tmpQuestionId: String?
                if (_cursor.isNull(_cursorIndexOfQuestionId)) {
                    _tmpQuestionId = null
                } else {
                    _tmpQuestionId = _cursor.getString(_cursorIndexOfQuestionId)
                }
                val _tmpQuestionText: String?
                if (_cursor.isNull(_cursorIndexOfQuestionText)) {
                    _tmpQuestionText = null
                } else {
                    _tmpQuestionText = _cursor.getString(_cursorIndexOfQuestionText)
                }
                val _tmpQuestionHeader: String?
                if (_cursor.isNull(_cursorIndexOfQuestionHeader)) {
                    _tmpQuestionHeader = null
                } else {
                    _tmpQuestionHeader = _cursor.getString(_cursorIndexOfQuestionHeader)
                }
                val _tmpSkipped: Boolean
                val _tmp: Int = _cursor.getInt(_cursorIndexOfSkipped)
                _tmpSkipped = _tmp != 0
                val _tmpAnswers: List<AnswerEntity>?
                val _tmp_1: String?
                if (_cursor.isNull(_cursorIndexOfAnswers)) {
                    _tmp_1 = null
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfAnswers)
                }
                _tmpAnswers = answerConverter.fromJsonList(_tmp_1)
                val _tmpBiId: String?
                if (_cursor.isNull(_cursorIndexOfBiId)) {
                    _tmpBiId = null
                } else {
                    _tmpBiId = _cursor.getString(_cursorIndexOfBiId)
                }
                val _tmpSkipOptions: SkipOptionsEntity?
                val _tmp_2: String?
                if (_cursor.isNull(_cursorIndexOfSkipOptions)) {
                    _tmp_2 = null
                } else {
                    _tmp_2 = _cursor.getString(_cursorIndexOfSkipOptions)
                }
                _tmpSkipOptions = skipOptionsConverter.fromJson(_tmp_2)
                val _tmpQuestionName: String?
                if (_cursor.isNull(_cursorIndexOfQuestionName)) {
                    _tmpQuestionName = null
                } else {
                    _tmpQuestionName = _cursor.getString(_cursorIndexOfQuestionName)
                }
                val _tmpLayoutType: LayoutType
                val _tmp_3: String?
                if (_cursor.isNull(_cursorIndexOfLayoutType)) {
                    _tmp_3 = null
                } else {
                    _tmp_3 = _cursor.getString(_cursorIndexOfLayoutType)
                }
                _tmpLayoutType = LayoutType.safeValueOf(_tmp_3)
                val _tmpRandomizeAnswers: Boolean
                val _tmp_4: Int = _cursor.getInt(_cursorIndexOfRandomizeAnswers)
                _tmpRandomizeAnswers = _tmp_4 != 0
                _result = QuestionResourceEntity(_tmpQuestionId!!, _tmpQuestionText,
                        _tmpQuestionHeader, _tmpSkipped, _tmpAnswers!!, _tmpBiId, _tmpSkipOptions,
                        _tmpQuestionName!!, _tmpLayoutType, _tmpRandomizeAnswers)
            } else {
                _result = null
            }
            return _result
        } finally {
            _cursor.close()
            _statement.release()
        }
    }
}
