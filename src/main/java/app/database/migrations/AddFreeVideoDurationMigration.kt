/*
 * Moves the schema from 6 to 7 by adding a nullable freeVideoDuration integer to user_account;
 * existing rows get null, since no default is given.
 */
package app.database.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class AddFreeVideoDurationMigration : Migration(6, 7) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE user_account ADD COLUMN freeVideoDuration INTEGER")
    }
}
