/*
 * Room migration from version 19 to 20 that adds 21 nullable text columns to upsell_resources:
 * background and footer colors, extra price texts, call-to-action colors, badges, and toggle texts
 * and colors. No existing value changes, and every new column reads NULL for existing rows. The
 * 20-to-19 downgrade rebuilds the table without them.
 */
package app.database.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class MigrationUpsellColors : Migration(
        startVersion = 19,
        endVersion = 20
) {

    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE upsell_resources ADD COLUMN bgColor TEXT DEFAULT NULL")
        database.execSQL("ALTER TABLE upsell_resources ADD COLUMN footerTextColor TEXT DEFAULT NULL")
        database.execSQL("ALTER TABLE upsell_resources ADD COLUMN priceSubTextTrial TEXT DEFAULT NULL")
        database.execSQL("ALTER TABLE upsell_resources ADD COLUMN priceSubTextPurchase TEXT DEFAULT NULL")
        // These sit beside priceTextTrial and priceTextPurchase from the 9-to-10 step, which stay
        // unchanged.
        database.execSQL("ALTER TABLE upsell_resources ADD COLUMN priceTextTrial2nd TEXT DEFAULT NULL")
        database.execSQL("ALTER TABLE upsell_resources ADD COLUMN priceTextPurchase2nd TEXT DEFAULT NULL")
        database.execSQL("ALTER TABLE upsell_resources ADD COLUMN priceSubTextTrial2nd TEXT DEFAULT NULL")
        database.execSQL("ALTER TABLE upsell_resources ADD COLUMN priceSubTextPurchase2nd TEXT DEFAULT NULL")
        database.execSQL("ALTER TABLE upsell_resources ADD COLUMN ctaColor TEXT DEFAULT NULL")
        database.execSQL("ALTER TABLE upsell_resources ADD COLUMN ctaTextColor TEXT DEFAULT NULL")
        // This defaults to NULL, while resourceReplaceLabel from the 14-to-15 step defaults to an
        // empty string. Code that reads both must accept either empty form.
        database.execSQL("ALTER TABLE upsell_resources ADD COLUMN resourceReplaceLabel2nd TEXT DEFAULT NULL")
        // The badge and badge2nd text columns are separate from the badge color columns added in
        // the 20-to-21 step.
        database.execSQL("ALTER TABLE upsell_resources ADD COLUMN badge TEXT DEFAULT NULL")
        database.execSQL("ALTER TABLE upsell_resources ADD COLUMN badge2nd TEXT DEFAULT NULL")
        database.execSQL("ALTER TABLE upsell_resources ADD COLUMN toggleText TEXT DEFAULT NULL")
        database.execSQL("ALTER TABLE upsell_resources ADD COLUMN toggleText2nd TEXT DEFAULT NULL")
        // The six toggle color columns come in active and inactive pairs for fill, text and
        // border.
        database.execSQL("ALTER TABLE upsell_resources ADD COLUMN toggleActiveColor TEXT DEFAULT NULL")
        database.execSQL("ALTER TABLE upsell_resources ADD COLUMN toggleInactiveColor TEXT DEFAULT NULL")
        database.execSQL("ALTER TABLE upsell_resources ADD COLUMN toggleActiveTextColor TEXT DEFAULT NULL")
        database.execSQL("ALTER TABLE upsell_resources ADD COLUMN toggleInactiveTextColor TEXT DEFAULT NULL")
        database.execSQL("ALTER TABLE upsell_resources ADD COLUMN toggleActiveBorderColor TEXT DEFAULT NULL")
        database.execSQL("ALTER TABLE upsell_resources ADD COLUMN toggleInactiveBorderColor TEXT DEFAULT NULL")
    }
}
