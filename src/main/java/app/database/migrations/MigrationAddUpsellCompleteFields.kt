/*
 * Room migration from schema version 13 to 14 that only adds nullable columns: three text columns
 * on upsell_resources, one on question_resources and two integers on user_account, so existing
 * rows keep their data and read NULL in each new column.
 */
package app.database.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class MigrationAddUpsellCompleteFields : Migration(
    startVersion = 13,
    endVersion = 14
) {

    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE upsell_resources ADD COLUMN completeTitle TEXT")
        database.execSQL("ALTER TABLE upsell_resources ADD COLUMN completeMessage TEXT")
        database.execSQL("ALTER TABLE upsell_resources ADD COLUMN biId TEXT")

        // The explicit DEFAULT NULL gives the same result as the bare nullable columns above.
        database.execSQL("ALTER TABLE question_resources ADD COLUMN biId TEXT DEFAULT NULL")

        database.execSQL("ALTER TABLE user_account ADD COLUMN minimumTotalDuration INTEGER")
        database.execSQL("ALTER TABLE user_account ADD COLUMN imageDuration INTEGER")
    }
}
