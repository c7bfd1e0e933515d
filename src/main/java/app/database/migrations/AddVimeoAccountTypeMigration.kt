/*
 * Moves the schema from 5 to 6 by adding a required vimeoAccountType text column; the "basic"
 * default fills existing rows, which NOT NULL requires.
 */
package app.database.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class AddVimeoAccountTypeMigration : Migration(5, 6) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE user_account ADD COLUMN vimeoAccountType TEXT NOT NULL DEFAULT \"basic\"")
    }
}
