/*
 * Room migration from version 20 to 21 that adds nine nullable text columns to upsell_resources: a
 * name plus active and inactive colors for the badge, badge text, frame and box background.
 * SQLite's ALTER TABLE adds only one column per statement, so each gets its own call, and existing
 * rows read NULL in all of them.
 */
package app.database.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class MigrationUpsellBadgeColors : Migration(
        startVersion = 20,
        endVersion = 21
) {

    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE upsell_resources ADD COLUMN name TEXT DEFAULT NULL")
        database.execSQL("ALTER TABLE upsell_resources ADD COLUMN badgeActiveColor TEXT DEFAULT NULL")
        database.execSQL("ALTER TABLE upsell_resources ADD COLUMN badgeInactiveColor TEXT DEFAULT NULL")
        database.execSQL("ALTER TABLE upsell_resources ADD COLUMN badgeActiveTextColor TEXT DEFAULT NULL")
        database.execSQL("ALTER TABLE upsell_resources ADD COLUMN badgeInactiveTextColor TEXT DEFAULT NULL")
        database.execSQL("ALTER TABLE upsell_resources ADD COLUMN frameActiveColor TEXT DEFAULT NULL")
        database.execSQL("ALTER TABLE upsell_resources ADD COLUMN frameInactiveColor TEXT DEFAULT NULL")
        database.execSQL("ALTER TABLE upsell_resources ADD COLUMN boxBgActiveColor TEXT DEFAULT NULL")
        database.execSQL("ALTER TABLE upsell_resources ADD COLUMN boxBgInactiveColor TEXT DEFAULT NULL")
    }
}
