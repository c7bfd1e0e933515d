/*
 * Room migration from version 8 to 9 that adds canUploadImageSticker to user_account as a NOT NULL
 * integer; the DEFAULT 0 gives existing rows the value SQLite requires.
 */
package app.database.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class MigrationUserAccountImageSticker : Migration(
    startVersion = 8,
    endVersion = 9
) {

    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE user_account" +
                " ADD COLUMN canUploadImageSticker INTEGER NOT NULL DEFAULT 0")
    }
}
