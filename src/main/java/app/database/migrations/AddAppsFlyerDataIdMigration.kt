/*
 * Moves the schema from 23 to 24 by adding a nullable appsFlyerDataId text column, which is null
 * in existing user_account rows.
 */
package app.database.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class AddAppsFlyerDataIdMigration : Migration(23, 24) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE user_account ADD COLUMN appsFlyerDataId TEXT DEFAULT NULL")
    }
}
