/*
 * Room migration from version 18 to 19 that adds seven nullable columns to upsell_resources, one
 * integer bbShow and six bb text columns. These are exactly the columns the 19-to-18 downgrade
 * removes.
 */
package app.database.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class MigrationUpsellBigBanner : Migration(
        startVersion = 18,
        endVersion = 19
) {

    override fun migrate(database: SupportSQLiteDatabase) {

        // SQLite accepts ADD without the COLUMN keyword, so this has the same effect as the ADD
        // COLUMN form used elsewhere.
        database.execSQL("ALTER TABLE upsell_resources ADD bbShow INTEGER DEFAULT NULL")
        database.execSQL("ALTER TABLE upsell_resources ADD bbText TEXT DEFAULT NULL")
        database.execSQL("ALTER TABLE upsell_resources ADD bbTextTry TEXT DEFAULT NULL")
        database.execSQL("ALTER TABLE upsell_resources ADD bbTextLater TEXT DEFAULT NULL")
        database.execSQL("ALTER TABLE upsell_resources ADD bbColor TEXT DEFAULT NULL")
        database.execSQL("ALTER TABLE upsell_resources ADD bbColorTry TEXT DEFAULT NULL")
        database.execSQL("ALTER TABLE upsell_resources ADD bbColorLater TEXT DEFAULT NULL")
    }
}
