/*
 * Room migration from version 21 to 22 that adds a nullable videoMigrationStatus integer to
 * user_account; the 22-to-21 downgrade rebuilds the table to remove it again.
 */
package app.database.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class MigrationUserAccountVideoMigrationStatus : Migration(
        startVersion = 21,
        endVersion = 22
) {

    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE user_account" +
                " ADD COLUMN videoMigrationStatus INTEGER DEFAULT NULL")
    }
}
