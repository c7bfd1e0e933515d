/*
 * Room migration from version 17 to 18 that adds a NOT NULL randomizeAnswers integer to
 * question_resources; SQLite needs the DEFAULT 0 so that existing rows get a value.
 */
package app.database.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class MigrationQuestionRandomizeAnswers : Migration(
        startVersion = 17,
        endVersion = 18
) {

    override fun migrate(database: SupportSQLiteDatabase) {

        database.execSQL("ALTER TABLE question_resources ADD COLUMN randomizeAnswers INTEGER NOT NULL DEFAULT 0")
    }
}
