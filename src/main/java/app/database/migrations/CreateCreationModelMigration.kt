/*
 * Moves the schema from 2 to 3 by creating the creation_model table keyed by vsid; IF NOT EXISTS
 * makes the step do nothing when the table is already there, and media is kept as a single
 * required text column.
 */
package app.database.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class CreateCreationModelMigration : Migration(2, 3) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("CREATE TABLE IF NOT EXISTS creation_model (vsid TEXT NOT NULL, draftTitle TEXT NOT NULL, orientation TEXT, duration INTEGER, styleId INTEGER NOT NULL, primaryColor TEXT, secondaryColor TEXT, defaultColor TEXT, fontName TEXT, trackId INTEGER NOT NULL, brandLogoState INTEGER NOT NULL, brandAvailability INTEGER NOT NULL, media TEXT NOT NULL, PRIMARY KEY(vsid))")
    }
}
