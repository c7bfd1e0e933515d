/*
 * Room migration from version 15 to 16 that adds a nullable layoutType text column to
 * question_resources; existing rows read NULL in it.
 */
package app.database.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class MigrationQuestionLayoutType : Migration(
        startVersion = 15,
        endVersion = 16
) {

    override fun migrate(database: SupportSQLiteDatabase) {

        database.execSQL("ALTER TABLE question_resources ADD COLUMN layoutType TEXT DEFAULT NULL")
    }
}
