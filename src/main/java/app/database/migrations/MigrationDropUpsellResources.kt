/*
 * Room migration from version 22 to 23 that drops upsell_resources with all its rows; without IF
 * EXISTS, the table must exist or the step fails.
 */
package app.database.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class MigrationDropUpsellResources : Migration(
        startVersion = 22,
        endVersion = 23
) {

    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("DROP TABLE upsell_resources")
    }
}
