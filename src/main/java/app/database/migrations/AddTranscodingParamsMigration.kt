/*
 * Moves the schema from 4 to 5 by adding a nullable transcodingParams text column to user_account,
 * null for every existing row.
 */
package app.database.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class AddTranscodingParamsMigration : Migration(4, 5) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // Add transcodingParams column to DB
        database.execSQL("ALTER TABLE user_account ADD COLUMN transcodingParams TEXT")
    }
}
