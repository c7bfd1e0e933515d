/*
 * Moves the schema from 7 to 8 by adding canToggleWatermark as a required integer flag; the
 * default 0 fills existing rows, as NOT NULL requires.
 */
package app.database.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class AddCanToggleWatermarkMigration : Migration(7, 8) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE user_account ADD COLUMN canToggleWatermark INTEGER NOT NULL DEFAULT 0")
    }
}
