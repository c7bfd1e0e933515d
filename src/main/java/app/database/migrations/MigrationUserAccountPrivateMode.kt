/*
 * Room migration from version 1 to 2 that adds isPrivateModeEnabled to user_account as a NOT NULL
 * integer; the DEFAULT 0 gives existing rows the value SQLite requires.
 */
package app.database.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class MigrationUserAccountPrivateMode : Migration(
    startVersion = 1,
    endVersion = 2
) {

    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE user_account" +
                " ADD COLUMN isPrivateModeEnabled INTEGER NOT NULL DEFAULT 0")
    }
}
