/*
 * Moves the schema from 3 to 4 by dropping creation_model, upload_meta and processing_state;
 * without IF EXISTS, each table must exist or the step throws.
 */
package app.database.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class DropCreationTablesMigration : Migration(3, 4) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("DROP TABLE creation_model")
        database.execSQL("DROP TABLE upload_meta")
        database.execSQL("DROP TABLE processing_state")
    }
}
