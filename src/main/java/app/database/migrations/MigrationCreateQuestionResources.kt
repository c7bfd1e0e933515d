/*
 * Room migration from version 10 to 11 that creates an empty question_resources table keyed by
 * questionId; skipped and answers are NOT NULL, so every later insert must supply them.
 */
package app.database.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class MigrationCreateQuestionResources : Migration(
    startVersion = 10,
    endVersion = 11
) {

    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("""CREATE TABLE question_resources (
    questionId TEXT NOT NULL, questionText TEXT, questionHeader TEXT,
    skipped INTEGER NOT NULL, answers TEXT NOT NULL,
    PRIMARY KEY (questionId))""")
    }
}
